/*
 * Callback through which the game receives a granted reward.
 */
package com.zeus.core.api.base;

/**
 * Reward for a store review or a share; the argument is the reward's description and may be null.
 */
public interface OnRewardCallback {

    void onReward(String reward);
}
