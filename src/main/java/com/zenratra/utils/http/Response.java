/*
 * Mutable holder that HttpUtils fills before either callback runs.
 */
package com.zenratra.utils.http;

/**
 * An HTTP answer: status code and the raw body.
 */
public class Response {
    public int code;
    public byte[] responseContent;
}
