/*
 * Wraps a caller's listener for a certification query. A success is logged and passed straight to
 * the delegate, while a failure is not reported to it at all.
 */
package com.zeus.realname.impl.certification;

import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;

class ForwardingCertificationListener implements OnRealNameCertificationListener {

    final OnRealNameCertificationListener delegate;

    ForwardingCertificationListener(OnRealNameCertificationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCertificationFailed(int code) {
        // The failure code is dropped; only the delegate, which may be null, is handed to
        // RealNameManager.addListener.
        RealNameManager.addListener(delegate);
    }

    @Override
    public void onCertificationSuccess(int age) {
        LogUtils.d(RealNameManager.TAG, "[query real name certification onSuccess] " + age);
        if (delegate != null) {
            delegate.onCertificationSuccess(age);
        }
    }
}
