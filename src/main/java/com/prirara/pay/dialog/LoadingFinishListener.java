/*
 * Click handler for a LoadingDialog finish view: calls showLoading on the dialog, then forwards
 * the click to its optional finishClickListener.
 */
package com.prirara.pay.dialog;

import android.view.View;

class LoadingFinishListener implements View.OnClickListener {
    final LoadingDialog dialog;

    LoadingFinishListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showLoading();
        if (dialog.finishClickListener != null) {
            dialog.finishClickListener.onClick(v);
        }
    }
}
