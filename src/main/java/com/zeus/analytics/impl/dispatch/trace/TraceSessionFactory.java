/*
 * Each instance is itself a TraceSession whose trace id is fixed at construction: a random UUID
 * with its four dashes removed, which gives 32 hex characters.
 */
package com.zeus.analytics.impl.dispatch.trace;

import java.util.UUID;

/**
 * Opens a new trace session: each instance gets a fresh random trace id.
 */
public class TraceSessionFactory implements TraceSession {

    private final String traceId = UUID.randomUUID().toString().replace("-", "");

    @Override
    public String getTraceId() {
        return traceId;
    }
}
