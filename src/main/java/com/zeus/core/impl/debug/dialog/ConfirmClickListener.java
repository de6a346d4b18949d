/*
 * Adapts an AlertDialog button click to a DebugDialog.DialogCallback; the dialog and the button
 * index are ignored.
 */
package com.zeus.core.impl.debug.dialog;

import android.content.DialogInterface;

/** Runs the confirm action of a debug dialog. */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final DebugDialog.DialogCallback callback;

    ConfirmClickListener(DebugDialog.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The AlertDialog button dismisses the dialog after this returns.
        callback.run();
    }
}
