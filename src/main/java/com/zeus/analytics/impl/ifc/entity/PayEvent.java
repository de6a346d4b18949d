/*
 * Describes one payment step as product fields, order ids, amount and time, each a getter and
 * setter pair with no checks or derived values. Because fastjson maps JSON keys through these
 * accessor names, the pairs define the stored form: renaming an accessor changes the key, and an
 * event stored before the rename reads back with that field at its default.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * One pay step reported to the analytics channels (game_call_pay, channel_pay_success, ...). It is
 * a plain bean: the retry queue stores it with JSON.toJSONString and reads it back with
 * JSON.parseObject(data, PayEvent.class).
 */
public class PayEvent {

    /**
     * Every String field starts null; fastjson leaves null values out of its output by default, so
     * after a round trip such a field is still null.
     */
    private String payPlatform;
    private String payEvent;
    private String productName;
    private String productId;
    private String productDesc;
    private String productCategory;
    private String payScene;
    /**
     * 价格，单位分
     */
    private int price;
    /**
     * buyNum is a separate count that nothing here multiplies by price; price, being an int in
     * fen, tops out at Integer.MAX_VALUE fen, about 21.47 million yuan.
     */
    private int buyNum;
    private String zeusOrderId;
    private String gameOrderId;
    private String channelOrderId;
    /**
     * Free text with no limit on length or format.
     */
    private String extraMessage;
    /**
     * 事件时间，单位毫秒，0表示未设置
     */
    private long timestamp;

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(String payEvent) {
        this.payEvent = payEvent;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    /**
     * An event whose time was never set reads 0 here, also after a JSON round trip, so readers
     * must treat 0 as unknown rather than as the epoch.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
