/*
 * Posted as a Runnable, it shows a short toast for a failed certification and then passes the
 * error code to the owner's listener when one is set.
 */
package com.zeus.realname.impl.certification;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

class CertificationFailureToast implements Runnable {

    final CertificationHolder owner;
    final int errorCode;

    CertificationFailureToast(CertificationHolder owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Code -3 is the value CertificationResultHandler.onCancel reports, so a cancel gets a
        // reminder to certify next time instead of the plain failure message.
        if (errorCode == -3) {
            Toast.makeText(ZeusSDK.getInstance().getContext(), "下次记得实名认证哦~", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ZeusSDK.getInstance().getContext(), "实名认证失败", Toast.LENGTH_SHORT).show();
        }
        if (owner.listener != null) {
            owner.listener.onCertificationFailed(errorCode);
        }
    }
}
