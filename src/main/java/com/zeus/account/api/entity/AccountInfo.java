/*
 * Serializable value for one game account. The password can be set but has no getter and is left
 * out of toString, so printing the object never shows it.
 */
package com.zeus.account.api.entity;

import java.io.Serializable;

/**
 * 游戏账号信息，登录或注册成功后保存在本地缓存中
 */
public class AccountInfo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String accountId;
    private String password;
    /**
     * false until setRealName is called.
     */
    private boolean realName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    @Override
    public String toString() {
        return "AccountInfo{accountId=" + accountId + ", realName=" + realName + "}";
    }
}
