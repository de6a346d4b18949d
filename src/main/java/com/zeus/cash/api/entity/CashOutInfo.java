/*
 * Mutable bean for one withdrawal request: payee name, account, reason, amount and order id, plus
 * toString for logs.
 */
package com.zeus.cash.api.entity;

/**
 * 提现请求信息，金额单位：分
 */
public class CashOutInfo {

    private String orderId;
    private String realName;
    private String account;
    private String reason;
    /**
     * Amount as an int in fen, so 150 means 1.50 yuan; nothing here keeps it positive.
     */
    private int cash;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    @Override
    public String toString() {
        // Quotes every string field and prints cash raw in fen, e.g. ..., cash=150}; null strings
        // show as 'null'.
        return "CashOutInfo{orderId='" + orderId + "', realName='" + realName + "', account='" + account
                + "', reason='" + reason + "', cash=" + cash + "}";
    }
}
