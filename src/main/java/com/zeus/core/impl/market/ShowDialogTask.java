/*
 * Shows the comment dialog on the main thread. dialogShowing blocks a second dialog, and
 * DialogResultHandler clears the flag and opens the market on a positive answer.
 */
package com.zeus.core.impl.market;

import android.app.Activity;

import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.impl.comment.dialog.CommentDialog;

/* Posted to the main thread to show the comment dialog. */
class ShowDialogTask implements Runnable {

    final CommentRewardManager manager;
    final Activity activity;
    final OnRewardCallback callback;

    ShowDialogTask(CommentRewardManager owner, Activity activity, OnRewardCallback callback) {
        manager = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A post that arrives while a dialog is open is dropped, and its callback is never stored.
        if (!manager.dialogShowing) {
            manager.dialogShowing = true;
            new CommentDialog(activity).setListener(new DialogResultHandler(this)).show();
        }
    }

}
