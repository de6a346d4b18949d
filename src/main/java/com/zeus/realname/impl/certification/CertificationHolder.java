package com.zeus.realname.impl.certification;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.realname.api.OnRealNameCertificationListener;

/**
 * Wraps the caller's listener: records the result and, on failure, shows a toast before the
 * caller is told.
 */
class CertificationHolder implements OnRealNameCertificationListener {

    final OnRealNameCertificationListener listener;

    CertificationHolder(OnRealNameCertificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCertificationSuccess(int age) {
        RealNameManager.reportSuccess();
        if (listener != null) {
            listener.onCertificationSuccess(age);
        }
    }

    @Override
    public void onCertificationFailed(int code) {
        RealNameManager.reportFailed();
        // The toast task also passes the code on to the listener.
        ZeusSDK.getInstance().runOnMainThread(new CertificationFailureToast(this, code));
    }
}
