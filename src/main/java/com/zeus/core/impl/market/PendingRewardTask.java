package com.zeus.core.impl.market;

// Marks the reward as pending if the user actually left the app for the market.
class PendingRewardTask implements Runnable {

    final CommentRewardManager manager;

    PendingRewardTask(CommentRewardManager owner) {
        manager = owner;
    }

    @Override
    public void run() {
        // Runs 6000 ms after the jump; if the app was not paused by then, no reward is queued.
        if (manager.leftApp) {
            manager.rewardPending = true;
        }
    }

}
