// Stand-in for the Sigmob SDK's com.sigmob.windad.WindAdError; not the real SDK.
package com.sigmob.windad;

public class WindAdError {
    /** The SDK was not started before loading. */
    public static final int ERROR_NOT_INIT = 600100;
    /** The request had no placement id. */
    public static final int ERROR_PLACEMENT_EMPTY = 600101;
    /** Show was asked for while no ad was ready. */
    public static final int ERROR_NOT_READY = 600102;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
