/*
 * Handles the indulgence dialog's update link: it dismisses the dialog first, then calls onUpdate
 * on the callback when one is set.
 */
package com.zeus.indulgence.impl.dialog;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {

    final IndulgenceDialog dialog;

    UpdateClickListener(IndulgenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onUpdate();
        }
    }
}
