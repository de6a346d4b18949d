package com.zeus.policy.api;

/**
 * Result of the privacy policy check: the user accepted or refused the policy.
 */
public interface OnPrivacyPolicyListener {

    void onAccept();

    void onRefuse();
}
