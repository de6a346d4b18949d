/*
 * Positive-button handler of the permission prompt; the request itself is answered later through
 * the activity.
 */
package com.zeus.core.impl.kefu.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Keeps the pick listener for the pick that follows a grant, then asks for the permissions;
 * the answer reaches ImagePicker.handlePermissionResult.
 */
class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    final ImagePicker.PickListener callback;
    final Activity activity;
    final String[] permissions;

    PermissionRequestClickListener(ImagePicker.PickListener callback, Activity activity, String[] permissions) {
        this.callback = callback;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The callback is stored in a static field before the request because the answer arrives
        // through the activity, not through this listener; a later request replaces any earlier
        // pending callback.
        ImagePicker.pendingCallback = callback;
        // The fixed request code lets handlePermissionResult tell this answer apart from other
        // permission results the activity receives.
        activity.requestPermissions(permissions, ImagePicker.REQUEST_CODE_IMAGE_PERMISSION);
    }
}
