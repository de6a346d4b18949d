/*
 * Close button handler for CdKeyDialog: it dismisses the dialog and reports cancellation with code
 * 1102, but only when no submission is in flight.
 */
package com.zeus.cdkey.impl.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CdKeyDialog dialog;

    CancelClickListener(CdKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!dialog.submitting && dialog.listener != null) {
            dialog.listener.onFailed(1102, "取消兑换");
        }
    }

}
