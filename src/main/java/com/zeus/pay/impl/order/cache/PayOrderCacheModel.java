/*
 * Carries one cached payment order: the pay scene and product details, the game, zeus and channel
 * order IDs, the developer payload, price, purchase state and creation time. Callers fill it with
 * setters, and toContentValues maps it onto table columns, stamping the current time when none was
 * set. The getters read the values back, and toString gives a labeled dump for logs.
 */
package com.zeus.pay.impl.order.cache;

import android.content.ContentValues;

public class PayOrderCacheModel {

    /**
     * Row id; toContentValues does not write it, so it is only set through setId.
     */
    private int id;
    private String payScene;
    private String productCategory;
    private String gameOrderId;
    private String zeusOrderId;
    private String channelOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String developerPayload;
    private int price;
    /**
     * Starts at 1, so a model whose state is never set is stored with purchase_state 1.
     */
    private int purchaseState = 1;
    /**
     * Zero means not yet set; toContentValues replaces it with the current time in milliseconds.
     */
    private long timestamp;

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public int getId() {
        return id;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    public String getPayScene() {
        return payScene;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public int getPrice() {
        return price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    /**
     * Builds the column-to-value map for a database write. Each key must match the table's column
     * name, including the mixed case of zeus_Order_Id and channel_Order_Id, and id is left out.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("pay_scene", payScene);
        values.put("product_category", productCategory);
        values.put("game_order_id", gameOrderId);
        values.put("zeus_Order_Id", zeusOrderId);
        values.put("channel_Order_Id", channelOrderId);
        values.put("product_id", productId);
        values.put("product_name", productName);
        values.put("product_desc", productDesc);
        values.put("developer_payload", developerPayload);
        // Price is stored as the int given to setPrice; no unit conversion happens here.
        values.put("price", price);
        values.put("purchase_state", purchaseState);
        // The stamp is written back to the field, so calling this twice, or getTimestamp
        // afterwards, yields the same time: a model with timestamp 0 converted at time T keeps T
        // from then on.
        if (timestamp == 0)
            timestamp = System.currentTimeMillis();
        values.put("timestamp", timestamp);
        return values;
    }

    @Override
    public String toString() {
        return "PayOrderCacheModel{" +
                "id=" + id +
                ", payScene='" + payScene + '\'' +
                ", productCategory='" + productCategory + '\'' +
                ", gameOrderId='" + gameOrderId + '\'' +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", channelOrderId='" + channelOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", price=" + price +
                ", purchaseState=" + purchaseState +
                ", timestamp=" + timestamp +
                '}';
    }
}
