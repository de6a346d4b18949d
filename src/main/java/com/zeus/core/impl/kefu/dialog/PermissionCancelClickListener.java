/*
 * Negative-button handler of the permission prompt; it only dismisses, so no permission request is
 * made.
 */
package com.zeus.core.impl.kefu.dialog;

import android.content.DialogInterface;

/** Closes the permission prompt without asking. */
class PermissionCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
