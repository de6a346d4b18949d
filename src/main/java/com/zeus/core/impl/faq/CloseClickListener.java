/*
 * Keeps the dialog it was built with and, when the close view is tapped, calls dismiss and then
 * cancel on it.
 */
package com.zeus.core.impl.faq;

import android.view.View;

/** Closes the FAQ dialog. */
class CloseClickListener implements View.OnClickListener {
    final CommonQuestionDialog dialog;

    CloseClickListener(CommonQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.cancel();
    }
}
