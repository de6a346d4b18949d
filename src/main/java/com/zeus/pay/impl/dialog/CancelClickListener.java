/*
 * Click handler that cancels the PayDisableDialog it holds; PayDisableDialog attaches it to its
 * button view.
 */
package com.zeus.pay.impl.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PayDisableDialog dialog;

    CancelClickListener(PayDisableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
