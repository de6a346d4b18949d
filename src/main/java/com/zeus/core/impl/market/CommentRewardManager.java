/*
 * Runs the store-review reward flow as a singleton whose package-private flags are shared with the
 * lifecycle listener and the posted tasks. showCommentDialog posts ShowDialogTask, and a positive
 * dialog answer calls gotoChannelMarket, which stores the callback and opens the store.
 * PendingRewardTask, run six seconds later, marks the reward pending only if the app is still
 * left; the next resume then grants it through RewardRunnable.
 */
package com.zeus.core.impl.market;

import android.app.Activity;

import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusEventManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.log.api.LogUtils;

/**
 * 好评返利（渠道商店评论奖励）
 */
public class CommentRewardManager {
    public static final String TAG = "com.zeus.core.impl.a.i.h";

    private static CommentRewardManager instance;

    boolean leftApp = false;
    boolean jumpingToMarket = false;
    boolean rewardPending = false;
    boolean dialogShowing = false;

    OnRewardCallback rewardCallback;

    /**
     * Registering in the constructor ties exactly one lifecycle listener to each created instance.
     */
    private CommentRewardManager() {
        registerLifecycleListener();
    }

    public static CommentRewardManager getInstance() {
        if (instance == null) {
            synchronized (CommentRewardManager.class) {
                if (instance == null) {
                    instance = new CommentRewardManager();
                }
            }
        }
        return instance;
    }

    private void registerLifecycleListener() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new CommentLifecycleListener(this));
    }

    public void showCommentDialog(Activity activity, final OnRewardCallback rewardCallback) {
        LogUtils.d(TAG, "[showCommentDialog] ");

        if (activity == null) {
            LogUtils.e(TAG, "activity is null");
            return;
        }

        // Without the stored showMarketgift flag set to true, the dialog is never shown and the
        // callback never fires.
        if (!ZeusStorageManager.getInstance().getBoolean("showMarketgift")) {
            return;
        }

        ZeusSDK.getInstance().runOnMainThread(new ShowDialogTask(this, activity, rewardCallback));
    }

    public void gotoChannelMarket(final OnRewardCallback rewardCallback) {
        // Must be set before the store opens so the onPause it causes records leftApp.
        jumpingToMarket = true;
        this.rewardCallback = rewardCallback;
        LogUtils.d(TAG, "[Jump to channel app store] ");

        // The six-second delay is the minimum time away from the app. Returning sooner clears
        // leftApp before this task checks it.
        ZeusSDK.getInstance().runOnMainThread(new PendingRewardTask(this), 6000L);

        ZeusEventManager.getInstance().onEvent(7, "gotoMarket");

        // The comment flag passed to the launcher is isYunbu(), not a per-call argument.
        AppStoreLauncher.launchAppStore(
                AppUtils.getAppName(ZeusSDK.getInstance().getContext()),
                ZeusSDK.getInstance().getContext().getPackageName(),
                ZeusSDK.getInstance().getChannelName(),
                ZeusSDK.getInstance().isYunbu());
    }

}
