/*
 * Generic callback: a typed result on success, or an int code and message on failure.
 */
package com.zeus.core.impl.base.net;

/**
 * Typed result of an operation.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailed(int code, String msg);
}
