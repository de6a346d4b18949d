/*
 * Holds the server's login answer and is also its cache format. parse reads the server's data
 * object and keeps its full JSON text as detail; toJsonString saves every field together with that
 * detail; fromJson restores them. Because detail carries the raw answer, fields that are not
 * modelled here survive a save and reload. The token setters and setPhone change only this object
 * in memory.
 */
package com.zeus.core.impl.service.login.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务器登录应答（data 部分），本地缓存时也以同样的 JSON 保存
 */
public class LoginResult {

    private Long loginUserId;
    private Long userId;
    private String token;
    private String refreshToken;
    private String userName;
    private String displayName;
    private String accountName;
    private String phoneNumber;
    private LoginAccount account;
    /**
     * 服务器返回的原始 data 内容
     */
    private String detail;

    public Long getLoginUserId() {
        return loginUserId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhone(String phone) {
        this.phoneNumber = phone;
    }

    public LoginAccount getAccount() {
        return account;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * 解析服务器应答的 data
     */
    public static LoginResult parse(JSONObject data) {
        // data must not be null, because fromJson dereferences it. Any detail key that fromJson
        // read is replaced here with the whole data text.
        LoginResult result = fromJson(data);
        result.detail = data.toJSONString();
        return result;
    }

    /**
     * 读取 {@link #toJsonString()} 保存的内容
     */
    public static LoginResult fromJson(JSONObject json) {
        LoginResult result = new LoginResult();
        // Missing keys leave the fields null. For example, {"token":"t"} gives a result whose ids,
        // names and account are all null.
        result.loginUserId = json.getLong("loginUserId");
        result.userId = json.getLong("userId");
        result.token = json.getString("token");
        result.refreshToken = json.getString("refreshToken");
        result.userName = json.getString("userName");
        result.displayName = json.getString("displayName");
        result.accountName = json.getString("accountName");
        result.phoneNumber = json.getString("phoneNumber");
        // A missing account object gives a null account through LoginAccount.fromJson.
        result.account = LoginAccount.fromJson(json.getJSONObject("account"));
        result.detail = json.getString("detail");
        return result;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("loginUserId", loginUserId);
        json.put("userId", userId);
        json.put("token", token);
        json.put("refreshToken", refreshToken);
        json.put("userName", userName);
        json.put("displayName", displayName);
        json.put("accountName", accountName);
        json.put("phoneNumber", phoneNumber);
        // The account is written only when present, so a null account reloads as null.
        if (account != null) {
            json.put("account", account.toJson());
        }
        // detail is a string that holds JSON, stored inside this JSON, so reloading gives back the
        // same text.
        json.put("detail", detail);
        return json.toJSONString();
    }

    @Override
    public String toString() {
        // token, refreshToken and detail are left out of this text.
        return "LoginResult{loginUserId=" + loginUserId + ", userId=" + userId + ", userName=" + userName
                + ", displayName=" + displayName + ", accountName=" + accountName + ", phoneNumber=" + phoneNumber
                + ", account=" + (account != null ? account.toJson().toJSONString() : null) + "}";
    }
}
