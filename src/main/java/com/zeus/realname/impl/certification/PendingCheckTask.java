/*
 * When RealNameManager reports the dialog as shown, pending is set and AppUtils.isGameActivity()
 * returns true, it clears dialogShown and calls addListener with null.
 */
package com.zeus.realname.impl.certification;

import com.zeus.core.impl.utils.AppUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;

class PendingCheckTask implements Runnable {

    final LifecycleListener owner;

    PendingCheckTask(LifecycleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (RealNameManager.dialogShown
                && AppUtils.isGameActivity()
                && RealNameManager.pending) {
            // With the flag cleared, LaunchCertificationTask will start the dialog again on its
            // next run.
            RealNameManager.dialogShown = false;
            RealNameManager.addListener((OnRealNameCertificationListener) null);
        }
    }
}
