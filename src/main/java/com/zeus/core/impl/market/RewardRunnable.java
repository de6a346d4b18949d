/*
 * Grants the stored reward once, passing null, and clears the callback so a later resume cannot
 * grant it again until gotoChannelMarket stores a new one.
 */
package com.zeus.core.impl.market;

import com.zeus.log.api.LogUtils;

/* Delayed task fired on resume to grant the comment reward. */
class RewardRunnable implements Runnable {

    final CommentLifecycleListener lifecycleListener;

    RewardRunnable(CommentLifecycleListener owner) {
        lifecycleListener = owner;
    }

    @Override
    public void run() {
        if (lifecycleListener.manager.rewardCallback != null) {
            lifecycleListener.manager.rewardCallback.onReward(null);
            lifecycleListener.manager.rewardCallback = null;
        }
        LogUtils.d(CommentRewardManager.TAG, "[comment reward] ");
    }

}
