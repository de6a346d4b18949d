/*
 * Bridges a View click to a DialogInterface.OnClickListener, passing the dialog and the which code
 * it was built with; without a listener it dismisses the dialog.
 */
package com.zeus.core.impl.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Passes a button click of ZeusDefaultDialog to the builder's listener, or closes the dialog when
 * the button has none.
 */
class ButtonClickListener implements View.OnClickListener {

    final ZeusDefaultDialog dialog;
    final DialogInterface.OnClickListener listener;
    final int which;

    ButtonClickListener(ZeusDefaultDialog dialog, DialogInterface.OnClickListener listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // No dismiss follows the listener call, so a listener must close the dialog itself if it
        // should close.
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }
}
