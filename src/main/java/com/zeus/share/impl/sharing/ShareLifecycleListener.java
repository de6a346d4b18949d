/*
 * Tracks whether the app left the foreground during a share. onPause records this only while
 * sharing. onResume ends the share, clears the pause flag and, if the reward was marked due,
 * dispatches it one second later.
 */
package com.zeus.share.impl.sharing;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

class ShareLifecycleListener extends ActivityLifecycleAdapter {

    final ShareManager manager;

    ShareLifecycleListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPause() {
        if(manager.isSharing) {
            manager.appPaused = true;
        }
    }

    @Override
    public void onResume() {
        // Any resume ends the share, so a ShareFlagTask that fires after an early return sees
        // appPaused false and marks nothing.
        manager.isSharing = false;
        manager.appPaused = false;

        if (manager.rewardPending) {
            manager.rewardPending = false;
            ZeusSDK.getInstance().runOnMainThread(new RewardDispatchTask(this), 1000L);
        }
    }
}
