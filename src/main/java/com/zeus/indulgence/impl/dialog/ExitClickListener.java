/*
 * Handles the exit dialog's button: it dismisses the dialog first, then calls the exit callback
 * when one was given.
 */
package com.zeus.indulgence.impl.dialog;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final ExitDialog dialog;

    ExitClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.exit();
        }
    }
}
