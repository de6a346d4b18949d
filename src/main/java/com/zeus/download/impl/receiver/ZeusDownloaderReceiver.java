/*
 * Listens for one broadcast action and, when it arrives, posts a NetworkChangeTask through ZeusSDK
 * so saved draft downloads get resumed; any other action is only logged.
 */
package com.zeus.download.impl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.download.impl.apkdownload.NetworkChangeTask;
import com.zeus.log.api.LogUtils;

/**
 * "continue_download_action": continues the downloads that were put off to Wi-Fi (saved drafts),
 * on whatever network there is now.
 */
public class ZeusDownloaderReceiver extends BroadcastReceiver {

    private static final String TAG = ZeusDownloaderReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(TAG, "[onReceive] " + intent.getAction());
        if ("continue_download_action".equals(intent.getAction())) {
            // The receiver and its context go into the task, and the draft scan runs in that task
            // rather than in onReceive itself.
            ZeusSDK.getInstance().post(new NetworkChangeTask(this, context));
        }
    }
}
