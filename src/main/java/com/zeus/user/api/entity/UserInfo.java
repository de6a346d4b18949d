package com.zeus.user.api.entity;

/**
 * 登录用户信息
 */
public class UserInfo {

    private String userId;
    private String userName;
    private String token;
    private boolean dependableUserId;
    private String channelUserId;
    private String headImageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDependableUserId(boolean dependableUserId) {
        this.dependableUserId = dependableUserId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", userName=" + userName + ", dependableUserId=" + dependableUserId
                + ", channelUserId=" + channelUserId + ", headImageUrl=" + headImageUrl + "}";
    }
}
