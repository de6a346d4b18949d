/*
 * Receives the login-success event that AuthListenerManager.onAuthSuccess passes to each service.
 */
package com.zeus.core.impl.base;

/**
 * Implemented by services that want to hear about a successful login.
 */
public interface AuthCallback {

    void onAuthSuccess();
}
