/*
 * Click handler with an empty body; it keeps a reference to the phone login dialog it was built
 * for.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    EmptyClickListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Consumes the click without any action
    }
}
