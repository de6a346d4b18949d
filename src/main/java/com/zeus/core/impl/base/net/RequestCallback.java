/*
 * Callback for the GET and POST requests of INetRequestService.
 */
package com.zeus.core.impl.base.net;

/**
 * Result of a server request: the response body, or a code and message on failure.
 */
public interface RequestCallback {

    void onSuccess(String result);

    void onFailed(int code, String msg);
}
