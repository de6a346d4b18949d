/*
 * Click listener that dismisses the ContactDialog passed to its constructor.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final ContactDialog dialog;

    DialogCloseListener(ContactDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
