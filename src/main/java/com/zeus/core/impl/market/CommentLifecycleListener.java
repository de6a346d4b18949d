/*
 * Drives the comment-reward flags from activity lifecycle events. A pause during a market jump
 * records that the app was left, and a resume clears both jump flags and schedules RewardRunnable
 * one second later if a reward is pending.
 */
package com.zeus.core.impl.market;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

/* Tracks resume/pause so leaving the app to the market can trigger the reward later. */
class CommentLifecycleListener extends ActivityLifecycleAdapter {

    final CommentRewardManager manager;

    CommentLifecycleListener(CommentRewardManager owner) {
        manager = owner;
    }

    @Override
    public void onResume() {
        // Returning before PendingRewardTask runs clears leftApp, so rewardPending is never set
        // and no reward follows.
        manager.leftApp = false;
        manager.jumpingToMarket = false;
        if (manager.rewardPending) {
            manager.rewardPending = false;
            ZeusSDK.getInstance().runOnMainThread(new RewardRunnable(this), 1000L);
        }
    }

    @Override
    public void onPause() {
        if (manager.jumpingToMarket) {
            manager.leftApp = true;
        }
    }

}
