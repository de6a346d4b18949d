// Stand-in for the GDT SDK's com.qq.e.comm.util.AdError; not the real SDK.
package com.qq.e.comm.util;

public class AdError {
    /** The SDK was not started with an app id. */
    public static final int NOT_INITED = 2001;
    /** The request's position id is empty. */
    public static final int BAD_PARAMS = 4001;
    /** Show was asked for while no valid ad was loaded. */
    public static final int NOT_LOADED = 4014;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
