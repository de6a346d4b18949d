// Stand-in for Alibaba fusion auth's event/error com.alicom.fusion.auth.error.AlicomFusionEvent; not the real SDK.
package com.alicom.fusion.auth.error;

public class AlicomFusionEvent {
    public String templatedId;
    private final String errorCode;
    private final String errorMsg;

    public AlicomFusionEvent(String templatedId, String errorCode, String errorMsg) {
        this.templatedId = templatedId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AlicomFusionEvent{templatedId=" + templatedId + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
