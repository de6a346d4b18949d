/*
 * Implements the exit dialog's single action for an optional EndListener.
 */
package com.zeus.indulgence.impl.limit;

import com.zeus.core.impl.utils.AppUtils;
import com.zeus.indulgence.impl.dialog.ExitDialog;

/**
 * The exit-game dialog's button: ends the dialog and leaves the game.
 */
class RealNameDialogCallback implements ExitDialog.ExitCallback {

    final IndulgenceManager.EndListener listener;

    RealNameDialogCallback(IndulgenceManager.EndListener listener) {
        this.listener = listener;
    }

    @Override
    public void exit() {
        // The listener is told first because exitApp follows unconditionally; a null listener is
        // skipped.
        if (listener != null) {
            listener.OnIndulgenceEnd();
        }
        AppUtils.exitApp();
    }
}
