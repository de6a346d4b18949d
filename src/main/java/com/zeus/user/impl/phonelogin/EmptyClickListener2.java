/*
 * Second click handler with an empty body, likewise keeping a reference to the phone login dialog.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    EmptyClickListener2(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Consumes the click without any action
    }
}
