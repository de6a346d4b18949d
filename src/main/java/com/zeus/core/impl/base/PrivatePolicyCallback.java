/*
 * Receives the agreement event that AuthListenerManager.onPrivacyPolicyAgree passes to each
 * service.
 */
package com.zeus.core.impl.base;

/**
 * Implemented by services that start their work only once the user agrees to the privacy policy.
 */
public interface PrivatePolicyCallback {

    void onPrivacyPolicyAgree();
}
