/*
 * The failure step of a submit. It reaches the form only through callback.owner, so it relies on
 * loadingDialog having been created in onCreate.
 */
package com.zeus.core.impl.kefu.dialog;

import com.zeus.core.impl.utils.ToastUtils;

/** Closes the loading dialog and keeps the form open so the user can try again. */
class FailureTask implements Runnable {
    final SubmitCallback callback;

    FailureTask(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.loadingDialog.dismiss();
        ToastUtils.showToast("提交失败，请稍后重试");
    }
}
