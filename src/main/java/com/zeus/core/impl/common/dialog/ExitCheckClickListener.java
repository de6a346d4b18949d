/*
 * One instance per button, told apart by confirm. onClick closes the dialog first, so the listener
 * runs with it already gone. With no listener set, a press only closes the dialog.
 */
package com.zeus.core.impl.common.dialog;

import android.view.View;

/**
 * Closes ExitCheckDialog, then tells its listener which button was pressed.
 */
class ExitCheckClickListener implements View.OnClickListener {

    final ExitCheckDialog dialog;
    final boolean confirm;

    ExitCheckClickListener(ExitCheckDialog dialog, boolean confirm) {
        this.dialog = dialog;
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            if (confirm) {
                dialog.listener.onConfirm();
            } else {
                dialog.listener.onCancel();
            }
        }
    }
}
