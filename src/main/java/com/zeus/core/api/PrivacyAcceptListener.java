package com.zeus.core.api;

import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

/**
 * Answer of the privacy consent asked by ZeusPlatform.init.
 */
class PrivacyAcceptListener implements OnPrivacyPolicyListener {

    final OnZeusInitListener listener;

    PrivacyAcceptListener(OnZeusInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccept() {
        LogUtils.d(ZeusPlatform.TAG, "[privacy policy accepted] ");
        PrivacyPolicyManager.initAfterAgree();
        if (listener != null) {
            listener.onPrivacyPolicyAccept();
        }
    }

    @Override
    public void onRefuse() {
        LogUtils.d(ZeusPlatform.TAG, "[privacy policy refused] ");
    }
}
