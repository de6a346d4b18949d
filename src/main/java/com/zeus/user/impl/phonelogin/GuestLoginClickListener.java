/*
 * Guest login button handler: refuses to proceed until the agreement checkbox is ticked, then
 * closes the dialog and reports onGuestLogin.
 */
package com.zeus.user.impl.phonelogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class GuestLoginClickListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;
    final CheckBox checkBox;

    GuestLoginClickListener(PhoneLoginDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Unticked agreement shows a long toast and leaves the dialog open.
        if (!checkBox.isChecked()) {
            Toast.makeText(dialog.mContext, "阅读并同意底部相关协议，即可登录游戏", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onGuestLogin();
        }
    }
}
