/*
 * Applies the user's answer from the policy dialog: it stores consent, clears the showing flag and
 * informs first the end listener, then every queued listener. Agreement also removes the wifi hook
 * and records an analytics event. Refusal closes the activity and exits the app.
 */
package com.zeus.policy.impl.privacy;

import android.app.Activity;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy2.PolicyDialogBase;
import com.zeus.policy.impl.wifihook.WifiInfoHook;

class PolicyChoiceHandler implements PolicyDialogBase.PolicyDialogCallback {
    final Activity activity;
    final PrivacyPolicyManager.PolicyEndListener endListener;

    PolicyChoiceHandler(Activity activity, PrivacyPolicyManager.PolicyEndListener endListener) {
        this.activity = activity;
        this.endListener = endListener;
    }

    @Override
    public void onAgree() {
        // Undoes the hook that showPrivacyPolicyDialog installs before the policy dialog is shown.
        WifiInfoHook.unhook(activity);
        PrivacyPolicyManager.policyShowing = false;
        PrivacyPolicyManager.setAgreed(true);
        AnalyticsManager.getInstance().postRecordEvent("agree_privacy_policy");
        if (endListener != null) {
            endListener.OnPrivacyPolicyEnd();
        }
        if (PrivacyPolicyManager.listeners != null) {
            for (OnPrivacyPolicyListener l : PrivacyPolicyManager.listeners) {
                l.onAccept();
            }
            // Clearing after the loop means each queued listener hears about one choice only.
            PrivacyPolicyManager.listeners.clear();
        }
    }

    @Override
    public void onReject() {
        PrivacyPolicyManager.policyShowing = false;
        PrivacyPolicyManager.setAgreed(false);
        if (endListener != null) {
            endListener.OnPrivacyPolicyEnd();
        }
        if (PrivacyPolicyManager.listeners != null) {
            for (OnPrivacyPolicyListener l : PrivacyPolicyManager.listeners) {
                l.onRefuse();
            }
            PrivacyPolicyManager.listeners.clear();
        }
        // The activity is finished only while it is still alive; the app exits either way.
        if (activity != null && !activity.isDestroyed()) {
            activity.finish();
        }
        AppUtils.exitApp();
    }
}
