/*
 * Click listener that keeps a reference to the dialog and does nothing when clicked.
 */
package com.zeus.realname.impl.certification;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    NoOpClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

    }
}
