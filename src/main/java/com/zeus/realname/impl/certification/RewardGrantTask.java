package com.zeus.realname.impl.certification;

import com.zeus.realname.api.OnRealNameCertificationRewardListener;

/**
 * Tells the reward listener, on the main thread, that the certification reward is due.
 */
class RewardGrantTask implements Runnable {

    final RewardCheckTask owner;

    RewardGrantTask(RewardCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OnRealNameCertificationRewardListener listener = RealNameManager.rewardListener;
        if (listener != null) {
            listener.onReward();
        }
    }
}
