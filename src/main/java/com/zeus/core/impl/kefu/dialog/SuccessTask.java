/*
 * The success step of a submit, reaching the form through callback.owner; the loading dialog is
 * closed before the form itself.
 */
package com.zeus.core.impl.kefu.dialog;

import com.zeus.core.impl.utils.ToastUtils;

/** Closes the loading dialog and the form after a successful submit. */
class SuccessTask implements Runnable {
    final SubmitCallback callback;

    SuccessTask(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.loadingDialog.dismiss();
        ToastUtils.showToast("提交成功，我们会尽快处理");
        callback.owner.dismiss();
    }
}
