package com.zeus.policy.impl.privacy;

import android.app.Activity;
import android.content.Intent;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;

/**
 * Opens the dialog activity with type 102, which is the privacy policy dialog.
 */
class PrivacyDialogStartTask implements Runnable {
    final Activity activity;

    PrivacyDialogStartTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A start still pending when the game took over the policy would only open an empty host.
        if (PrivacyPolicyManager.isCustomPolicy()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ZeusDialogActivity.class);
        intent.putExtra("DIALOG_TYPE", 102);
        // NEW_TASK is added so the start also works from a context outside a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
