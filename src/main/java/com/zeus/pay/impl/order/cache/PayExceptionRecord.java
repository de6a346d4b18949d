/*
 * A plain record of one payment that needs follow-up: it holds the order and product identifiers,
 * the product name, the price and a query counter. It turns into ContentValues for a database
 * write and into a brace-delimited string for reporting.
 */
package com.zeus.pay.impl.order.cache;

import android.content.ContentValues;

public class PayExceptionRecord {

    private int id;
    private String orderId;
    private String productId;
    private String productName;
    private int price;
    /**
     * Number of times this order has been queried; ExceptionCheckTask flags an exception when any
     * record reaches 3.
     */
    private int queryCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Keys are the table's column names; id is not put, so these values never set or change a
     * row's id.
     */
    public ContentValues toContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", this.orderId);
        contentValues.put("product_id", this.productId);
        contentValues.put("product_name", this.productName);
        contentValues.put("price", this.price);
        contentValues.put("query_count", this.queryCount);
        return contentValues;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // ExceptionCheckTask joins these strings, comma-separated inside brackets, into the text
        // it reports.
        return "{" +
                "id=" + id +
                ", orderId='" + orderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", price=" + price +
                ", queryCount=" + queryCount +
                '}';
    }
}
