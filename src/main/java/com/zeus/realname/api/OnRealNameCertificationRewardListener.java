package com.zeus.realname.api;

/**
 * Told once, when a logged-in player has completed real-name certification, so the game can grant
 * its certification reward.
 */
public interface OnRealNameCertificationRewardListener {

    void onReward();
}
