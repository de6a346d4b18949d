/*
 * Fires the share reward with a null argument and then clears the callback, so a single share pays
 * out at most once.
 */
package com.zeus.share.impl.sharing;

import com.zeus.log.api.LogUtils;

class RewardDispatchTask implements Runnable {

    final ShareLifecycleListener owner;

    RewardDispatchTask(ShareLifecycleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.manager.rewardCallback != null) {
            owner.manager.rewardCallback.onReward(null);
            owner.manager.rewardCallback = null;
        }
        LogUtils.d(ShareManager.TAG, "[share reward] ");
    }
}
