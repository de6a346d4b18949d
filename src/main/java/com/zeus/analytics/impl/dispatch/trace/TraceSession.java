/*
 * Lets analytics code read a session's trace id without depending on how it was made.
 */
package com.zeus.analytics.impl.dispatch.trace;

/**
 * The analytics session of one SDK start; its trace id tags that session's data.
 */
public interface TraceSession {

    String getTraceId();
}
