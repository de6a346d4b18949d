/*
 * Click listener for the close icon; it only dismisses the debug dialog it was created with.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

class DismissClick implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    DismissClick(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
