/*
 * Finishes a dialog submission: it clears submitting, and on success dismisses the dialog and
 * forwards the product id to the listener.
 */
package com.zeus.cdkey.impl.dialog;

import com.zeus.core.impl.base.net.RequestCallback;

class SubmitCallback implements RequestCallback {

    final SubmitClickListener submitTask;

    SubmitCallback(SubmitClickListener submitTask) {
        this.submitTask = submitTask;
    }

    @Override
    public void onSuccess(String productId) {
        submitTask.dialog.submitting = false;
        submitTask.dialog.dismiss();
        if (submitTask.dialog.listener != null) {
            submitTask.dialog.listener.onSuccess(productId);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        submitTask.dialog.submitting = false;
        // Code -1 leaves the dialog open and tells the listener nothing; UseSuccessTask sends it
        // for the special product ids, so the user can keep entering codes.
        if (code != -1) {
            submitTask.dialog.dismiss();
            if (submitTask.dialog.listener != null) {
                submitTask.dialog.listener.onFailed(code, msg);
            }
        }
    }

}
