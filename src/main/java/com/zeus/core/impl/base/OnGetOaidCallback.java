/*
 * Single-method callback that delivers the OAID lookup result to a service.
 */
package com.zeus.core.impl.base;

/**
 * Implemented by services that need the device OAID once it is known (may be null or empty).
 */
public interface OnGetOaidCallback {

    void onGetOaidFinish(String oaid);
}
