/*
 * Generic two-way outcome: a typed result on success, a code and message on failure.
 */
package com.prirara.pay.callback;

/**
 * Result of an asynchronous step of the pay SDK.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailed(int code, String msg);
}
