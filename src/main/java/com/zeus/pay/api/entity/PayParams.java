/*
 * Game-filled description of one purchase: product data, the game's order id and payload, and an
 * int price whose meaning depends on unit. PayServiceAdapter wraps it in a PayInfo,
 * CreateOrderTask copies it into the order row, and PaidOrderTask uses its price when the channel
 * reports none.
 */
package com.zeus.pay.api.entity;

/**
 * What the game wants to buy. The price is read in the given unit; a null unit counts as yuan.
 */
public class PayParams {

    /**
     * Unit of price: with RMB_FEN a price of 600 means 6 yuan; with RMB_YUAN a price of 6 means 6
     * yuan.
     */
    public enum UNIT {
        RMB_FEN,
        RMB_YUAN
    }

    private String productId;
    private String productName;
    private String productDesc;
    private String productCategory;
    private String payScene;
    /**
     * Game's order id; it becomes the gameOrderId of the order row and of analytics events.
     */
    private String orderId;
    /**
     * Opaque game data, carried into the order row and used as the analytics extra message when
     * there is no channel detail.
     */
    private String developerPayload;
    /**
     * Integer price, read together with unit; a price of zero or less is not rejected here.
     */
    private int price;
    private UNIT unit;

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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getPayScene() {
        return payScene;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public UNIT getUnit() {
        return unit;
    }

    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "PayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", productCategory='" + productCategory + '\'' +
                ", payScene='" + payScene + '\'' +
                ", orderId='" + orderId + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", price=" + price +
                ", unit=" + unit +
                '}';
    }
}
