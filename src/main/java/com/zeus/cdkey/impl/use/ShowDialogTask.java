/*
 * Runs on the main thread to mark a dialog as in use and show a CdKeyDialog. The dialog's
 * listener, a UseCdKeyCallback, clears that mark and forwards results to the caller's listener.
 */
package com.zeus.cdkey.impl.use;

import android.app.Activity;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.cdkey.impl.dialog.CdKeyDialog;

class ShowDialogTask implements Runnable {

    final Activity activity;

    final OnUseCdKeyListener listener;

    ShowDialogTask(Activity activity, OnUseCdKeyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        CdKeyManager.using = true;
        new CdKeyDialog(activity).setListener(new UseCdKeyCallback(this)).show();
    }

}
