/*
 * Reacts to the player's privacy answer. The first acceptance starts the SDK parts that wait for
 * consent and then notifies the game; a refusal is only logged here.
 */
package com.zeus.core.api;

import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

/**
 * Answer of the privacy consent asked by ZeusPlatform.init.
 */
class PrivacyAcceptListener implements OnPrivacyPolicyListener {

    final OnZeusInitListener listener;

    PrivacyAcceptListener(OnZeusInitListener listener) {
        this.listener = listener;
    }

    /** The answer is taken once, from the SDK's dialog or from the game's own policy screen. */
    private boolean accepted;

    @Override
    public void onAccept() {
        // Both the SDK dialog and ZeusPlatform.onCustomPolicyAgreed may call this on one instance;
        // the flag keeps initAfterAgree and the game's callback from running twice.
        if (accepted) {
            return;
        }
        accepted = true;
        LogUtils.d(ZeusPlatform.TAG, "[privacy policy accepted] ");
        // Runs before the game is told, so the consent-gated SDK parts are already started when
        // onPrivacyPolicyAccept arrives.
        PrivacyPolicyManager.initAfterAgree();
        if (listener != null) {
            listener.onPrivacyPolicyAccept();
        }
    }

    @Override
    public void onRefuse() {
        LogUtils.d(ZeusPlatform.TAG, "[privacy policy refused] ");
    }
}
