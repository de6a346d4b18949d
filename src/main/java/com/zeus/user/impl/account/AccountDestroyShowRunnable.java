/*
 * Runs on the main thread to open the delete dialog, but only if an activity was given and a user
 * is logged in; with no login it shows a toast, and with no activity it does nothing.
 */
package com.zeus.user.impl.account;

import android.app.Activity;

import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.utils.ToastUtils;

class AccountDestroyShowRunnable implements Runnable {

    final Activity activity;

    AccountDestroyShowRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null) {
            if (LoginManager.isAuthed()) {
                new AccountDestroyDialog(activity).show();
            } else {
                ToastUtils.showToast("账号未登录");
            }
        }
    }
}
