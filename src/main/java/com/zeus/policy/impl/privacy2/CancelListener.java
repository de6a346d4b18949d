/*
 * Listener for the check dialog's exit-check popup. Confirming dismisses and cancels the policy
 * dialog and reports rejection if a callback is set, while onCancel does nothing here.
 */
package com.zeus.policy.impl.privacy2;

import com.zeus.core.impl.common.dialog.ExitCheckDialog;

class CancelListener implements ExitCheckDialog.ExitCheckListener {

    final PolicyCheckDialog owner;

    CancelListener(PolicyCheckDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.dismiss();
        owner.cancel();
        PolicyDialogBase.PolicyDialogCallback callback = owner.callback;
        if (callback != null) {
            callback.onReject();
        }
    }

    @Override
    public void onCancel() {

    }
}
