package com.zeus.pay.impl.ifc.entity;

import com.zeus.pay.api.entity.PayParams;

/**
 * One order handed to a channel pay plug-in: the platform's order id and the game's params
 * (price already in fen).
 */
public class PayInfo {

    private final String zeusOrderId;
    private final PayParams payParams;

    public PayInfo(String zeusOrderId, PayParams payParams) {
        this.zeusOrderId = zeusOrderId;
        this.payParams = payParams;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "zeusOrderId='" + zeusOrderId + '\'' +
                ", payParams=" + payParams +
                '}';
    }
}
