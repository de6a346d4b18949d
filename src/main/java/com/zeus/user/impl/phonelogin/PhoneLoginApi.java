/*
 * Validates phone-login input and starts the two server requests of SMS login: asking for a
 * verification code, and logging in with that code. Each entry point checks its input in a fixed
 * order. On the first failure it reports code 201 with a user-facing message through the optional
 * callback, and it does not call the server. A missing network also shows a toast. When every
 * check passes, the method records an analytics event and sends an encrypted request through
 * ServerApi. The answer comes back through SmsCodeCallback or PhoneLoginCallback, which wrap the
 * caller's callback and post the outcome to the main thread.
 */
package com.zeus.user.impl.phonelogin;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.net.crypto.DataEncryptor;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.core.impl.utils.UUIDUtils;
import com.zeus.log.api.LogUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginApi {

  static final String TAG = "com.zeus.user.impl.a.e.y";

  /**
   * 发送手机验证码
   */
  public static void sendSmsCode(String phone, Callback<String> callback) {
    if (TextUtils.isEmpty(phone)) {
      if (callback != null) {
        callback.onFailed(201, "请填写手机号码");
      }
    } else if (!Pattern.compile("[0-9]+").matcher(phone).matches() || phone.length() != 11) {
      if (callback != null) {
        callback.onFailed(201, "手机号码不正确");
      }
    } else {
      Context context = ZeusSDK.getInstance().getContext();
      if (NetworkUtils.isNetworkAvailable(context)) {
        LogUtils.d(TAG, "[start get sms verify code] " + phone);
        AnalyticsManager.getInstance().postRecordEvent("phone_login_get_code_request");
        // Only the encrypted phone string goes to the server, and the caller's callback is wrapped
        // so the reply is handed to the main thread.
        ServerApi.requestPhoneCode(DataEncryptor.encrypt(phone), new SmsCodeCallback(callback));
      } else {
        ToastUtils.showToast("网络异常，请检查网络连接");
        if (callback != null) {
          callback.onFailed(201, "网络异常，请检查网络连接");
        }
      }
    }
  }

  /**
   * 手机号登录
   */
  public static void phoneLogin(String phone, String verifyCode, long userId, Callback<LoginResult> callback) {
    // Checks run in this order: empty phone, empty code, then phone format. An empty phone is
    // therefore reported even when the code is empty too.
    if (TextUtils.isEmpty(phone)) {
      if (callback != null) {
        callback.onFailed(201, "请填写手机号码");
      }
    } else if (TextUtils.isEmpty(verifyCode)) {
      if (callback != null) {
        callback.onFailed(201, "请填写短信验证码");
      }
    } else if (!Pattern.compile("[0-9]+").matcher(phone).matches() || phone.length() != 11) {
      if (callback != null) {
        callback.onFailed(201, "手机号码不正确");
      }
    } else {
      Context context = ZeusSDK.getInstance().getContext();
      if (!NetworkUtils.isNetworkAvailable(context)) {
        ToastUtils.showToast("网络异常，请检查网络连接");
        if (callback != null) {
          callback.onFailed(201, "网络异常，请检查网络连接");
        }
      } else {
        try {
          JSONObject requestParams = new JSONObject();
          String mjbAppKey = ZeusConfig.getMjbAppKey();
          boolean enableMjbNewAccount = ZeusConfig.isMjbNewAccount();
          // The alternative app key is sent only when it is non-empty and isMjbNewAccount() is
          // true; otherwise the SDK's own app key is used.
          requestParams.put("appKey", TextUtils.isEmpty(mjbAppKey) || !enableMjbNewAccount ? ZeusSDK.getInstance().getAppKey() : mjbAppKey);
          requestParams.put("deviceId", UUIDUtils.getUUID(context));
          JSONObject extensionParams = new JSONObject();
          extensionParams.put("captcha", verifyCode);
          extensionParams.put("userId", userId);
          requestParams.put("extension", extensionParams);
          requestParams.put("thirdId", phone);
          LogUtils.d(TAG, "[phone login] " + phone);
          // 数据加密
          String encrypted = DataEncryptor.encrypt(requestParams.toString());
          LogUtils.d(TAG, "[checksum] " + encrypted);
          AnalyticsManager.getInstance().postRecordEvent("phone_login_request");
          // 手机号登录
          ServerApi.phoneLogin(encrypted, new PhoneLoginCallback(phone, callback));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
