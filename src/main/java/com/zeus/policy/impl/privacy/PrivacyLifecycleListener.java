/*
 * Tracks whether an activity is resumed and, on each resume, schedules PolicyShowTask 500 ms
 * later. A pause in between makes that task do nothing.
 */
package com.zeus.policy.impl.privacy;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

class PrivacyLifecycleListener extends ActivityLifecycleAdapter {

    @Override
    public void onResume() {
        PrivacyPolicyManager.resumed = true;
        ZeusSDK.getInstance().runOnMainThread(new PolicyShowTask(this), 500);
    }

    @Override
    public void onPause() {
        PrivacyPolicyManager.resumed = false;
    }
}
