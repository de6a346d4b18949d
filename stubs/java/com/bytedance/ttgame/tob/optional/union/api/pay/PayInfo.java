// Stand-in for the GB union SDK's order description; not the real SDK.
package com.bytedance.ttgame.tob.optional.union.api.pay;

public class PayInfo {
    int amountInCent;
    String callbackUrl;
    String cpOrderId;
    String extraInfo;
    String productDesc;
    String productId;
    String productName;
    String sdkOpenId;

    public void setAmountInCent(int amountInCent) {
        this.amountInCent = amountInCent;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public int getAmountInCent() {
        return amountInCent;
    }
}
