/*
 * Bean that fastjson fills from a server order record; JSON keys match the setter names, and
 * missing keys leave 0 or null.
 */
package com.zeus.cash.api.entity;

/**
 * 提现订单（zeus_cash_out_order_query / zeus_cash_out_history 的 data），金额单位：分
 */
public class CashOutOrderInfo {

    private String cpBizNo;
    private int amount;
    /**
     * Raw int code; nothing here maps it to meanings.
     */
    private int status;
    /**
     * Kept exactly as the server sends it; 0 when the key is absent.
     */
    private long createTime;

    public String getCpBizNo() {
        return cpBizNo;
    }

    public void setCpBizNo(String cpBizNo) {
        this.cpBizNo = cpBizNo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "CashOutOrderInfo{cpBizNo='" + cpBizNo + "', amount=" + amount + ", status=" + status
                + ", createTime=" + createTime + "}";
    }
}
