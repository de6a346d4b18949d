/*
 * Account block nested inside LoginResult. It is converted to and from JSONObject only through
 * package-private methods, so only the entity package builds or writes it.
 */
package com.zeus.core.impl.service.login.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 登录结果中的账号信息
 */
public class LoginAccount {

    private Long userId;
    private String channelUserId;
    private String headImageUrl;

    public Long getUserId() {
        return userId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    static LoginAccount fromJson(JSONObject json) {
        // A missing block gives a null account rather than an empty one.
        if (json == null) {
            return null;
        }
        LoginAccount account = new LoginAccount();
        // getLong yields null when userId is absent, which is why the field is a boxed Long.
        account.userId = json.getLong("userId");
        account.channelUserId = json.getString("channelUserId");
        account.headImageUrl = json.getString("headImageUrl");
        return account;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("channelUserId", channelUserId);
        json.put("headImageUrl", headImageUrl);
        return json;
    }
}
