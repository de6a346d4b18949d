/*
 * Carries one error text as a mutable bean; info is only set and read through its two accessors.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * An error report handed to the analytics channels; one with empty info is not sent.
 */
public class ErrorEvent {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
