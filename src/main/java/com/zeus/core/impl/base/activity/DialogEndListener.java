/*
 * One listener object fills the end-callback slot of all five dialog flows. Each callback finishes
 * the activity given at construction, so the flow that ends decides when its host closes.
 */
package com.zeus.core.impl.base.activity;

import android.app.Activity;

import com.zeus.cash.impl.cashout.ui.CashOutDialogHelper;
import com.zeus.core.impl.update.UpdateManager;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.realname.impl.certification.RealNameManager;

/**
 * End of the flow of any dialog ZeusDialogActivity hosts: the host activity finishes.
 */
class DialogEndListener implements PrivacyPolicyManager.PolicyEndListener,
        RealNameManager.CertificationEndCallback, UpdateManager.UpdateEndListener,
        CashOutDialogHelper.OnFinishListener, IndulgenceManager.EndListener {

    final Activity activity;

    DialogEndListener(Activity activity) {
        this.activity = activity;
    }

    private void end() {
        // The isFinishing check skips a second finish when another path has already called finish,
        // such as closePrivacyPolicy.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void OnPrivacyPolicyEnd() {
        end();
    }

    @Override
    public void onCertificationEnd() {
        end();
    }

    @Override
    public void OnUpdateEnd() {
        end();
    }

    @Override
    public void onFinish() {
        end();
    }

    @Override
    public void OnIndulgenceEnd() {
        end();
    }
}
