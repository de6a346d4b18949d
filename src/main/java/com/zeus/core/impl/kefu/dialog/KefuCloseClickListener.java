/*
 * Click handler for the form's close view; it dismisses the whole KefuHost without submitting
 * anything.
 */
package com.zeus.core.impl.kefu.dialog;

import android.view.View;

/** Closes the submit-question form. */
class KefuCloseClickListener implements View.OnClickListener {

    final KefuHost owner;

    KefuCloseClickListener(KefuHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
