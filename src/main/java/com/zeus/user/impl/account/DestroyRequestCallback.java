/*
 * Receives the reply to the delete request and posts all dialog and toast work to the main thread
 * through three runnables that read its fields.
 */
package com.zeus.user.impl.account;

import android.app.Activity;
import android.content.Context;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.ui.dialog.LoadingDialog;
import com.zeus.core.impl.utils.AppUtils;

class DestroyRequestCallback implements RequestCallback {

    final Context context;
    final LoadingDialog loadingDialog;
    final Activity activity;

    DestroyRequestCallback(Context context, LoadingDialog loadingDialog, Activity activity) {
        this.context = context;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        AnalyticsManager.getInstance().postRecordEvent("account_destroy_success");
        // App data is cleared here, before the toast and the restart are posted.
        AppUtils.clearAppData(context);
        ZeusSDK.getInstance().runOnMainThread(new DestroySuccessRunnable(this));
        // The restart runs 1000 ms after the success toast is posted and uses the activity that
        // was passed to sendAccountDestroy.
        ZeusSDK.getInstance().runOnMainThread(new RestartAppRunnable(this), 1000);
    }

    @Override
    public void onFailed(int code, String msg) {
        // code and msg are not passed on; the failure runnable only dismisses the loading dialog
        // and shows a toast.
        ZeusSDK.getInstance().runOnMainThread(new DestroyFailedRunnable(this));
    }
}
