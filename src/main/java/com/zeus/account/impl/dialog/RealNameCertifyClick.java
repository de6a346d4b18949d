/*
 * Dismisses the debug dialog and then calls RealNameManager.addListener with null, so it supplies
 * no listener of its own.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

import com.zeus.realname.impl.certification.RealNameManager;

//实名认证
class RealNameCertifyClick implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    RealNameCertifyClick(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        RealNameManager.addListener(null);
    }
}
