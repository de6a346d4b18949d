/*
 * Handles the cancel button of the policy check dialog. It records an analytics event, then either
 * counts toward a forced rejection when isYunbu is true, or opens the exit-check popup when it is
 * false.
 */
package com.zeus.policy.impl.privacy2;

import android.view.View;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.ToastUtils;

class CancelClickListener implements View.OnClickListener {

    final PolicyCheckDialog owner;

    CancelClickListener(PolicyCheckDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().postRecordEvent("privacy_policy_cancel_click");
        // The counter is a field on the dialog, so it keeps growing across clicks for the life of
        // that dialog instance.
        owner.cancelCount++;
        if (ZeusSDK.getInstance().isYunbu()) {
            // Worked example: the first and second clicks (counts 1 and 2) only show a toast
            // saying agreement is needed to enter the game. The third click (count 3) closes the
            // dialog and reports rejection.
            if (owner.cancelCount < 3) {
                ToastUtils.showCustomToast("需同意才能进入游戏");
            } else {
                owner.dismiss();
                owner.cancel();
                PolicyDialogBase.PolicyDialogCallback callback = owner.callback;
                if (callback != null) {
                    callback.onReject();
                }
            }
        } else {
            // Here the rejection itself happens in CancelListener, when the user confirms the
            // popup.
            if (owner.exitDialog != null) {
                if (!owner.exitDialog.isShowing()) {
                    owner.exitDialog.show();
                }
            }
        }
    }
}
