/*
 * Immutable record of one login request that round-trips through JSON: toJsonString writes every
 * field, and fromJson reads the same keys back. The auth type is stored by enum name, so renaming
 * an AuthType constant makes strings saved earlier fail to load.
 */
package com.zeus.core.impl.service.login.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 登录请求数据：加密后作为 checksum 发送，登录成功后按登录方式缓存
 */
public class LoginData {

    private final AuthType authType;
    private final String appKey;
    private final String deviceId;
    private final String thirdId;
    private final String thirdName;
    private final String thirdPlat;
    private final String extension;

    public LoginData(AuthType authType, String appKey, String deviceId, String thirdId, String thirdName,
                     String thirdPlat, String extension) {
        this.authType = authType;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.thirdId = thirdId;
        this.thirdName = thirdName;
        this.thirdPlat = thirdPlat;
        this.extension = extension;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getThirdPlat() {
        return thirdPlat;
    }

    public static LoginData fromJson(JSONObject json) {
        // json must not be null. A missing authType gives a null type, while a name that matches
        // no AuthType makes valueOf throw IllegalArgumentException.
        String type = json.getString("authType");
        return new LoginData(type != null ? AuthType.valueOf(type) : null, json.getString("appKey"),
                json.getString("deviceId"), json.getString("thirdId"), json.getString("thirdName"),
                json.getString("thirdPlat"), json.getString("extension"));
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        // Null fields are still put. fastjson leaves null values out of toJSONString by default,
        // so those keys are absent in the text and read back as null.
        json.put("authType", authType != null ? authType.name() : null);
        json.put("appKey", appKey);
        json.put("deviceId", deviceId);
        json.put("thirdId", thirdId);
        json.put("thirdName", thirdName);
        json.put("thirdPlat", thirdPlat);
        json.put("extension", extension);
        return json.toJSONString();
    }
}
