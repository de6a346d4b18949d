/*
 * Receives one HttpUtils result; each request calls exactly one of these two methods.
 */
package com.zenratra.utils.http;

public interface XCallback {

    void onResponse(Response response);

    /**
     * errorCode is the HTTP status, or -1 when no answer came.
     */
    void onFailure(Response response, int errorCode, String msg);
}
