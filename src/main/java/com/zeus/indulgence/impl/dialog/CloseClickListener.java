/*
 * Handles a tap on the indulgence dialog's close view: it dismisses the dialog first, then reports
 * cancel to the dialog's callback when one is set.
 */
package com.zeus.indulgence.impl.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final IndulgenceDialog dialog;

    CloseClickListener(IndulgenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.cancel();
        }
    }
}
