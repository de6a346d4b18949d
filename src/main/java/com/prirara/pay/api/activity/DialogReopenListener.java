/*
 * Back-arrow handler for the payment page. It never leaves the page itself; it dismisses the exit
 * dialog and shows it again, leaving the choice to the user.
 */
package com.prirara.pay.api.activity;

import android.view.View;

class DialogReopenListener implements View.OnClickListener {

    final MagicPayActivity activity;

    DialogReopenListener(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog.show();
        }
    }
}
