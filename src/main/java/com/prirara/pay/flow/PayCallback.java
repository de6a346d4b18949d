/*
 * End states of one payment; PayReceiver delivers one per registered callback.
 */
package com.prirara.pay.flow;

/**
 * Outcome of one payment inside the pay centre.
 */
public interface PayCallback {

    void onSuccess(String data);

    void onFailed(int code, String msg);

    void onCancel();
}
