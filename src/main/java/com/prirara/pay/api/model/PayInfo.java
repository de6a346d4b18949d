/*
 * Plain mutable data holder with public fields and no checks; toString prints every field,
 * including appKey, for logging.
 */
package com.prirara.pay.api.model;

/**
 * One order for the pay centre. orderId is the platform order id, devOrderId the game's own; price
 * is in fen.
 */
public class PayInfo {

    public String appKey;
    public String channel;
    public String orderId;
    public String devOrderId;
    public String productId;
    public String productName;
    public String productDesc;
    /**
     * Whole fen: 1 yuan is 100, so 600 means 6.00 yuan; an int keeps amounts exact.
     */
    public int price;
    public String extra;
    public String notifyUrl;

    @Override
    public String toString() {
        // Strings are quoted, null fields print as null, and price is printed unquoted.
        return "PayInfo{" +
                "appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", orderId='" + orderId + '\'' +
                ", devOrderId='" + devOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", extra='" + extra + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                '}';
    }
}
