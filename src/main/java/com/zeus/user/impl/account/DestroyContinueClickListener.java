/*
 * Continue button of the delete dialog; it needs two clicks on the same dialog before the account
 * is deleted.
 */
package com.zeus.user.impl.account;

import android.view.View;
import android.widget.TextView;

import com.zeus.core.impl.ZeusSDK;

class DestroyContinueClickListener implements View.OnClickListener {

    final AccountDestroyDialog dialog;
    final TextView tipsView;
    final String tips;

    DestroyContinueClickListener(AccountDestroyDialog dialog, TextView tipsView, String tips) {
        this.dialog = dialog;
        this.tipsView = tipsView;
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        // 第一次点击时重新弹出对话框，要求再次确认
        if (!dialog.confirmed) {
            dialog.confirmed = true;
            // The same dialog is hidden, its tips text is prefixed, and DestroyRetryRunnable shows
            // it again 300 ms later.
            dialog.dismiss();
            tipsView.setText("再次确认，" + tips);
            ZeusSDK.getInstance().runOnMainThread(new DestroyRetryRunnable(this), 300);
        } else {
            // On the second click the dialog is closed before the request starts, and the delete
            // uses the activity the dialog stored.
            dialog.dismiss();
            dialog.cancel();
            AccountController.sendAccountDestroy(dialog.activity);
        }
    }
}
