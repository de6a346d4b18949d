/*
 * Reopens the pending policy 500 ms after a resume, but only in a game activity with no pause in
 * between.
 */
package com.zeus.policy.impl.privacy;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.utils.AppUtils;

class PolicyShowTask implements Runnable {
    final PrivacyLifecycleListener owner;

    PolicyShowTask(PrivacyLifecycleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PrivacyPolicyManager.policyShowing && AppUtils.isGameActivity() && PrivacyPolicyManager.resumed) {
            // Clearing the flag first keeps checkPrivacyPolicy from returning early; the null
            // listener leaves the queued ones in place.
            PrivacyPolicyManager.policyShowing = false;
            PrivacyPolicyManager.checkPrivacyPolicy(ZeusPlatform.getInstance().getActivity(), null);
        }
    }
}
