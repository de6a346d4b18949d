/*
 * Negative-button handler of the settings prompt; it only dismisses and opens nothing.
 */
package com.zeus.core.impl.kefu.dialog;

import android.content.DialogInterface;

/** Closes the "go to settings" prompt. */
class SettingsCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
