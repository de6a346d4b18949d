/*
 * Click handler for a LoadingDialog cancel view: calls showLoading on the dialog, then forwards
 * the click to its optional cancelClickListener.
 */
package com.prirara.pay.dialog;

import android.view.View;

class LoadingCancelListener implements View.OnClickListener {
    final LoadingDialog dialog;

    LoadingCancelListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showLoading();
        if (dialog.cancelClickListener != null) {
            dialog.cancelClickListener.onClick(v);
        }
    }
}
