package com.zeus.pay.impl.order2;

/**
 * The server's answer to a pre-order: the platform order id it was placed under and the response
 * data.
 */
public class ServerOrderInfo {

    private final String zeusOrderId;
    private final String data;

    public ServerOrderInfo(String zeusOrderId, String data) {
        this.zeusOrderId = zeusOrderId;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ServerOrderInfo{" +
                "zeusOrderId='" + zeusOrderId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
