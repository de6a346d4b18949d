package com.zeus.pay.impl.ifc.entity;

/**
 * One product of the server's product list; the price is in yuan. Filled by fastjson.
 */
public class ProductIdInfo {

    private String productId;
    private float price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "ProductIdInfo{" +
                "productId='" + productId + '\'' +
                ", price=" + price +
                '}';
    }
}
