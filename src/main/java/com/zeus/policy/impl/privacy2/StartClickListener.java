/*
 * Start button handler that agrees only when the checkbox is checked. It dismisses the dialog and
 * calls onAgree if a callback is set; otherwise a long toast asks the user to read both agreements
 * and tick the box.
 */
package com.zeus.policy.impl.privacy2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class StartClickListener implements View.OnClickListener {

    final PolicyCheckDialog owner;
    final CheckBox checkBox;

    StartClickListener(PolicyCheckDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // When onCreate hid the checkbox it also checked it, so the first tap takes this branch.
        if (checkBox.isChecked()) {
            owner.dismiss();
            PolicyDialogBase.PolicyDialogCallback callback = owner.callback;
            if (callback != null) {
                callback.onAgree();
            }
        } else {
            Toast.makeText(owner.getContext(), "请您仔细阅读《用户协议》和《隐私政策》并勾选，表示您已同意协议内容。", Toast.LENGTH_LONG).show();
        }
    }
}
