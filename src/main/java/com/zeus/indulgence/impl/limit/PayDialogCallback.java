/*
 * Implements the notice dialog's actions for one IndulgenceInfo and activity. Each action first
 * tells the EndListener. It then either exits, when the info forces it, or registers a
 * RealNameListener; with null info, the flag passed to that listener is false.
 */
package com.zeus.indulgence.impl.limit;

import android.app.Activity;

import com.zeus.core.impl.utils.AppUtils;
import com.zeus.indulgence.impl.dialog.IndulgenceDialog;
import com.zeus.realname.impl.certification.RealNameManager;

/**
 * Buttons of the notice dialog: leave it (exiting the game when play is not allowed), or go to
 * real-name certification.
 */
class PayDialogCallback implements IndulgenceDialog.ActionCallback {

    final IndulgenceManager.EndListener listener;
    final IndulgenceInfo info;
    final Activity activity;

    PayDialogCallback(IndulgenceManager.EndListener listener, IndulgenceInfo info, Activity activity) {
        this.listener = listener;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void cancel() {
        // Cleared so that later notices can open; onConfirm leaves it set.
        IndulgenceManager.popupShowing = false;
        if (listener != null) {
            // Called before any exit, so the listener runs even when the game is about to close.
            listener.OnIndulgenceEnd();
        }
        if (info != null && info.isForceExit()) {
            // A destroyed activity is not finished again, but exitApp runs either way.
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
            }
            AppUtils.exitApp();
        }
    }

    @Override
    public void onConfirm() {
        if (listener != null) {
            listener.OnIndulgenceEnd();
        }
        // A notice that blocks play comes back when certification does not succeed.
        RealNameManager.addListener(new IndulgenceManager.RealNameListener(info != null && info.isForceExit()));
    }

    /**
     * The update link opens certification again, so the player can correct the stored identity.
     */
    @Override
    public void onUpdate() {
        // Runs the same steps as onConfirm, so the listener is told each time.
        onConfirm();
    }
}
