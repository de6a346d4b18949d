/*
 * Base for the policy dialogs that holds the privacy info, the agree/reject callback, a detail
 * dialog created on first use, and an exit-confirmation dialog wired to ExitPolicyListener.
 * Subclasses open a document by passing its URL to showDetail.
 */
package com.zeus.policy.impl.privacy2;

import android.content.Context;

import com.zeus.core.impl.common.dialog.ExitConfirmDialog;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.privacy.PrivacyInfo;

public class PolicyDialogBase extends BaseDialog {

    protected PolicyDialogCallback callback;
    protected PolicyDetailDialog detailDialog;
    protected PrivacyInfo policy;
    protected ExitConfirmDialog dialog;


    public PolicyDialogBase(Context context, PrivacyInfo policy) {
        this(context, false, policy);
    }

    public PolicyDialogBase(Context context, boolean cancelable, PrivacyInfo policy) {
        super(context, cancelable);
        this.policy = policy;
        LogUtils.d(TAG, "[privacy info] " + policy);
        dialog = new ExitConfirmDialog(context);
        dialog.setListener(new ExitPolicyListener(this));
    }

    public void setCallback(PolicyDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * One detail dialog is reused for every link. Dismissing it first resets its history and back
     * button through its dismiss listener, then the new URL is loaded and the dialog is shown
     * again.
     */
    protected void showDetail(String url) {
        if (detailDialog == null) {
            detailDialog = new PolicyDetailDialog(mContext);
        }
        if (detailDialog != null) {
            detailDialog.dismiss();
            detailDialog.loadUrl(url);
            detailDialog.show();
        }
    }


    /**
     * onAgree is called by StartClickListener after the dialog is dismissed. onReject is called by
     * the cancel and exit listeners after both dismiss and cancel.
     */
    public interface PolicyDialogCallback {

        void onAgree();

        void onReject();

    }
}
