/*
 * Shares text through the system chooser and pays a reward only if the user stays away long
 * enough. share stores the callback and sets isSharing, and ShareLifecycleListener sets appPaused
 * on pause. ShareFlagTask checks appPaused 4000 ms later and sets rewardPending, and the next
 * resume posts RewardDispatchTask after 1000 ms. For example, leaving at t=0 and returning at t=3
 * s clears appPaused before the check, so nothing is paid. Returning at t=6 s pays at about t=7 s.
 */
package com.zeus.share.impl.sharing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

public class ShareManager {

    private static ShareManager instance;

    static final String TAG = "com.zeus.share.impl.a.d";

    /**
     * Set on pause only while a share is running and cleared on every resume.
     */
    boolean appPaused = false;
    boolean isSharing = false;
    OnRewardCallback rewardCallback;
    boolean rewardPending = false;

    public static ShareManager getInstance() {
        if (null == instance) {
            synchronized (ShareManager.class) {
                if (null == instance) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so only the single instance from getInstance registers the lifecycle listener.
     */
    private ShareManager() {
        registerLifecycle();
    }

    private void registerLifecycle() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ShareLifecycleListener(this));
    }

    public void share(String content, OnRewardCallback callback) {
        Context context = ZeusSDK.getInstance().getContext();
        // With no context or empty text the method returns without storing the callback or setting
        // isSharing.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        
        Intent chooser = Intent.createChooser(intent, "分享到：");
        // When no app can take the share, nothing is stored and no check is scheduled.
        if(chooser.resolveActivity(context.getPackageManager()) != null){
            isSharing = true;
            rewardCallback = callback;
            
            LogUtils.d(TAG, "[to share] ");
            ZeusSDK.getInstance().runOnMainThread(new ShareFlagTask(this), 4000L);
            try {
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed start is only printed; isSharing stays set until the next resume.
                context.startActivity(chooser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
