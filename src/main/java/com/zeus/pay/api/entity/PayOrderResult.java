/*
 * Mutable holder of one server-checked order, filled through setters and passed to
 * OnCheckPayOrderResultListener.
 */
package com.zeus.pay.api.entity;

/**
 * Server-verified result of one order, with the server's signature so the caller can verify it.
 */
public class PayOrderResult {

    private String orderId;
    private long orderTime;
    private String productId;
    /**
     * Amount paid, held as an int like PayOrderInfo's payAmount.
     */
    private int payAmount;
    private long timestamp;
    /**
     * Kept exactly as received; nothing in this class verifies it.
     */
    private String sign;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints the signature too, so any log of this object carries it.
        return "PayOrderResult{" +
                "orderId='" + orderId + '\'' +
                ", orderTime=" + orderTime +
                ", productId='" + productId + '\'' +
                ", payAmount=" + payAmount +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                '}';
    }
}
