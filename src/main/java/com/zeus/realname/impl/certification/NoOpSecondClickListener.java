/*
 * Click listener that keeps a reference to the dialog and does nothing when clicked.
 */
package com.zeus.realname.impl.certification;

import android.view.View;

class NoOpSecondClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    NoOpSecondClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

    }
}
