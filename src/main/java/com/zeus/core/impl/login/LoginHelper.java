/*
 * Both logins build a LoginData from the app key and the device UUID and differ only in auth type
 * and the channel fields. userLogin is their single route to the server.
 */
package com.zeus.core.impl.login;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.crypto.DataEncryptor;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.core.impl.service.login.entity.LoginData;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.utils.UUIDUtils;
import com.zeus.log.api.LogUtils;

/**
 * 游客登录与渠道账号登录：登录数据加密后作为 checksum 发到 user_login，
 * 应答由 {@link LoginResultCallback} 保存 token 与登录数据后转交回调
 */
class LoginHelper {

    /**
     * 最近一次登录得到的 token
     */
    static String token;

    static String getCachedToken(Context context) {
        // The in-memory token is used first; LoginCache is read only while the field is null or
        // empty.
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return LoginCache.getToken(context);
    }

    static void guestLogin(Context context, Callback<LoginResult> callback) {
        // Guest login sends only the app key and the device UUID; every channel field is null.
        LoginData loginData = new LoginData(AuthType.AUTO, ZeusSDK.getInstance().getAppKey(),
                UUIDUtils.getUUID(context), null, null, null, null);
        userLogin(context, loginData, callback);
    }

    static void channelLogin(Context context, String channelUserId, String channelUserName, String extra,
                             Callback<LoginResult> callback) {
        // Channel login adds the channel's user id and name, the pay_platform setting and the
        // caller's extra text.
        LoginData loginData = new LoginData(AuthType.THIRD, ZeusSDK.getInstance().getAppKey(),
                UUIDUtils.getUUID(context), channelUserId, channelUserName, ZeusConfig.getPayPlatform(), extra);
        userLogin(context, loginData, callback);
    }

    private static void userLogin(Context context, LoginData loginData, Callback<LoginResult> callback) {
        String data = loginData.toJsonString();
        LogUtils.d(LoginManager.logTag, "[user login] " + data);
        // DataEncryptor.encrypt returns "" when encryption fails, and that empty value is then
        // what gets sent.
        ServerApi.userLogin(DataEncryptor.encrypt(data), new LoginResultCallback(context, loginData, callback));
    }
}
