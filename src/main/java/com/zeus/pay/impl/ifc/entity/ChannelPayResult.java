/*
 * Mutable record a channel plug-in fills after payment. PaidOrderTask fills in a missing price and
 * platform id, sends the record to the server and copies it into the game's PayOrderInfo.
 */
package com.zeus.pay.impl.ifc.entity;

/**
 * A payment as a channel plug-in reports it: the game's order id, the platform's order id, the
 * channel's own order id, the price in fen and any channel extra data (sent to the server as
 * "ext").
 */
public class ChannelPayResult {

    /**
     * Game's order id; it becomes PayOrderInfo.orderId.
     */
    private String orderId;
    /**
     * May be left empty by the channel; PaidOrderTask then fills in the purchase's platform id.
     */
    private String zeusOrderId;
    /**
     * Stored in the order row and passed to the game; analytics sends an empty id instead.
     */
    private String channelOrderId;
    private String productId;
    private String productName;
    private String developerPayload;
    /**
     * Price in fen; zero or less is replaced by the requested price, so 0 becomes 600 for a 600
     * fen request.
     */
    private int price;
    private String extraInfo;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String toString() {
        // Prints all fields, extraInfo included, for logging.
        return "ChannelPayResult{" +
                "orderId='" + orderId + '\'' +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", channelOrderId='" + channelOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", price=" + price +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}
