/*
 * Reads only the token pair from a refresh answer into an object that has no setters.
 */
package com.zeus.core.impl.service.login.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 刷新 token 的服务器应答（data 部分）
 */
public class RefreshResult {

    private String token;
    private String refreshToken;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * @return 没有 token 时为 null
     */
    public static RefreshResult parse(JSONObject data) {
        // An empty token counts as missing. refreshToken is not checked, so a returned result may
        // still hold a null refreshToken.
        if (data == null || TextUtils.isEmpty(data.getString("token"))) {
            return null;
        }
        RefreshResult result = new RefreshResult();
        result.token = data.getString("token");
        result.refreshToken = data.getString("refreshToken");
        return result;
    }
}
