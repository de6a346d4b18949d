/*
 * Listener for the exit-confirmation dialog that PolicyDialogBase creates. Confirming dismisses
 * and cancels the policy dialog and reports rejection, while declining only records an analytics
 * event.
 */
package com.zeus.policy.impl.privacy2;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.common.dialog.ExitConfirmDialog;

class ExitPolicyListener implements ExitConfirmDialog.ExitConfirmListener {

    final PolicyDialogBase owner;

    ExitPolicyListener(PolicyDialogBase owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.dismiss();
        owner.cancel();
        // The callback stays null if setCallback was never called, so rejection is then silent.
        PolicyDialogBase.PolicyDialogCallback callback = owner.callback;
        if (callback != null) {
            callback.onReject();
        }

    }

    @Override
    public void onCancel() {
        AnalyticsManager.getInstance().postRecordEvent("privacy_policy_exit_cancel");
    }
}
