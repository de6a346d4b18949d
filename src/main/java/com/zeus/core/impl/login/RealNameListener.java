/*
 * Continues startup after real-name certification whatever the outcome. Failure and success both
 * run the update check and then ActivityHelper.onRealNameFinished on the platform activity, the
 * same pair RealNameGate runs when certification is skipped.
 */
package com.zeus.core.impl.login;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.helper.ActivityHelper;
import com.zeus.core.impl.update.UpdateManager;
import com.zeus.realname.api.OnRealNameCertificationListener;

class RealNameListener implements OnRealNameCertificationListener {

    final RealNameGate owner;

    RealNameListener(RealNameGate owner) {
        this.owner = owner;
    }

    @Override
    public void onCertificationFailed(int reason) {
        UpdateManager.checkUpdate(ZeusPlatform.getInstance().getActivity());
        ActivityHelper.onRealNameFinished(ZeusPlatform.getInstance().getActivity());
    }

    @Override
    public void onCertificationSuccess(int age) {
        UpdateManager.checkUpdate(ZeusPlatform.getInstance().getActivity());
        ActivityHelper.onRealNameFinished(ZeusPlatform.getInstance().getActivity());
    }
}
