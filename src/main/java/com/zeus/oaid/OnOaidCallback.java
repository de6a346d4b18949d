/*
 * Callback contract for an asynchronous OAID lookup, ending in the OAID or a failure with a code.
 */
package com.zeus.oaid;

/**
 * Result of one OAID lookup; exactly one of the two methods is called.
 */
public interface OnOaidCallback {

    void onSuccess(String oaid);

    void onFailed(int code, String msg);
}
