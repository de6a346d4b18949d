/*
 * Closes the user center dialog when its close icon is tapped, by dismissing the dialog given at
 * construction.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

/**
 * Dismisses the user center dialog from its close icon.
 */
class UserCenterCloseListener implements View.OnClickListener {

    /**
     * Set once in the constructor; every click dismisses this same dialog instance.
     */
    final UserCenterDialog dialog;

    UserCenterCloseListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
