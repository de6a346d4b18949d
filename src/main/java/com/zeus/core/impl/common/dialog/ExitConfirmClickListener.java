/*
 * One instance per button, with confirm telling them apart. The dialog is dismissed before the
 * listener is called, and with no listener set a press only dismisses it.
 */
package com.zeus.core.impl.common.dialog;

import android.view.View;

/**
 * Closes ExitConfirmDialog, then tells its listener which button was pressed.
 */
class ExitConfirmClickListener implements View.OnClickListener {

    final ExitConfirmDialog dialog;
    final boolean confirm;

    ExitConfirmClickListener(ExitConfirmDialog dialog, boolean confirm) {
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
