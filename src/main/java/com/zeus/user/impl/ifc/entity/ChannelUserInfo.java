/*
 * Immutable holder of the four strings a channel reports after login. The constructor stores them
 * without checks, so any of them may be null, and toString then prints "null" for it.
 */
package com.zeus.user.impl.ifc.entity;

/**
 * 渠道（第三方）账号登录成功后的用户信息
 */
public class ChannelUserInfo {

    private final String channelName;
    private final String channelUserId;
    private final String channelUserName;
    private final String channelExtraInfo;

    public ChannelUserInfo(String channelName, String channelUserId, String channelUserName, String channelExtraInfo) {
        this.channelName = channelName;
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.channelExtraInfo = channelExtraInfo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public String getChannelExtraInfo() {
        return channelExtraInfo;
    }

    @Override
    public String toString() {
        // Includes every field, the user id too, so whatever logs this value also logs the id.
        return "ChannelUserInfo{channelName=" + channelName + ", channelUserId=" + channelUserId
                + ", channelUserName=" + channelUserName + ", channelExtraInfo=" + channelExtraInfo + "}";
    }
}
