/*
 * Timer task that grants the certification reward once. Each run acts only while
 * RealNameManager.pending is set and the cached reward flag is false. When the user is logged in
 * and certified and a reward listener exists, it posts RewardGrantTask, stops the timer and caches
 * the flag.
 */
package com.zeus.realname.impl.certification;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.user.impl.channel.ChannelManager;

import java.util.TimerTask;

class RewardCheckTask extends TimerTask {

    @Override
    public void run() {
        boolean reward = ZeusCache.getInstance().getBoolean("real_name_certification_reward");
        if (RealNameManager.pending && !reward) {
            boolean logged = ChannelManager.getInstance().isLoggedIn();
            if (logged && RealNameManager.isCertified() && RealNameManager.rewardListener != null) {
                // Timer tasks run on the Timer's background thread, so the grant is moved to the
                // main thread.
                ZeusSDK.getInstance().runOnMainThread(new RewardGrantTask(this));
                RealNameManager.stopTimer();
                // Once saved, the flag makes every later run skip the grant.
                ZeusCache.getInstance().saveBoolean("real_name_certification_reward", true);
            }
        }
    }
}
