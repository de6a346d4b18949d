/*
 * Holds the two server-set values as a mutable bean, with toString giving both for log output.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * Server config of the delayed third-party init: the event that may start it and the sampling
 * rate (0..100).
 */
public class InitDelayConfig {

    private String eventId;
    private int rate;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        // Quotes eventId and prints rate bare, e.g. InitDelayConfig{eventId='x', rate=50}; a null
        // eventId prints as 'null'.
        return "InitDelayConfig{" +
                "eventId='" + eventId + '\'' +
                ", rate=" + rate +
                '}';
    }
}
