/*
 * Plain mutable holder of one paid order handed to the game. PaidOrderTask builds it from a
 * channel result, and the debug list keys it by its platform and game order ids.
 */
package com.zeus.pay.api.entity;

/**
 * A paid order as the game sees it: its own order id, the platform's and the channel's ids, the
 * product and the amount paid in fen.
 */
public class PayOrderInfo {

    /**
     * Game's order id, copied from the channel result's orderId.
     */
    private String orderId;
    /**
     * Platform order id; together with orderId it forms the PayDebugHelper key, for example
     * "Z1_G7" for the ids Z1 and G7.
     */
    private String zeusOrderId;
    private String channelOrderId;
    private String productId;
    private String productName;
    private String developerPayload;
    /**
     * Amount in fen, for example 600 for 6 yuan. PaidOrderTask fills it from the channel price, or
     * from the requested price when the channel price is 0 or less.
     */
    private int payAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public String toString() {
        // Lists every field, the developer payload included, for logging.
        return "PayOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", channelOrderId='" + channelOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", payAmount=" + payAmount +
                '}';
    }
}
