/*
 * Runs 4 s after a share starts and marks the reward due if the app is still paused.
 */
package com.zeus.share.impl.sharing;

class ShareFlagTask implements Runnable {

    final ShareManager manager;

    ShareFlagTask(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.appPaused) {
            manager.rewardPending = true;
        }
    }
}
