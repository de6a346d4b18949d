/*
 * Mutable bean of three strings: the step name in event, the user id and a free detail text, all
 * null until set and never checked.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * One login step (channel_login, login_success, login_failed, refresh_token, ...) handed to the
 * analytics channels.
 */
public class LoginEvent {

    private String event;
    private String userId;
    private String detail;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
