package com.zeus.realname.impl.certification;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

/**
 * Follows the game activity: while it is in front, a certification dialog that was flagged as
 * shown is opened again if it went away, and the player is reported online.
 */
class LifecycleListener extends ActivityLifecycleAdapter {

    @Override
    public void onResume() {
        RealNameManager.pending = true;
        RealNameManager.reportCertification(CertificationStatus.ONLINE);
        // PendingCheckTask checks pending again, so a resume quickly followed by a pause is
        // skipped.
        ZeusSDK.getInstance().runOnMainThread(new PendingCheckTask(this), 500);
    }

    @Override
    public void onPause() {
        RealNameManager.pending = false;
    }
}
