/*
 * Check step that decides whether real-name certification must run before the update check and
 * ActivityHelper.onRealNameFinished.
 */
package com.zeus.core.impl.login;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.check.ZeusCheckHelper;
import com.zeus.core.impl.helper.ActivityHelper;
import com.zeus.core.impl.update.UpdateManager;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.realname.impl.certification.RealNameManager;
import com.zeus.user.impl.channel.ChannelManager;

class RealNameGate implements ZeusCheckHelper.Listener {

    @Override
    public void check() {
        // The switch counts as on when storage has no such key, so only an explicit stored false
        // can turn it off.
        boolean switchOn = true;
        if (ZeusStorageManager.getInstance().containsKey("real_name_certification_switch")) {
            switchOn = ZeusStorageManager.getInstance().getBoolean("real_name_certification_switch");
        }
        // Certification is skipped when the user is already verified, or when the switch is off
        // and isYunbu() is true. The skip path runs the same two calls that RealNameListener runs
        // after certification.
        if ((!switchOn && ZeusSDK.getInstance().isYunbu()) || RealNameManager.isVerified()) {
            UpdateManager.checkUpdate(ZeusPlatform.getInstance().getActivity());
            ActivityHelper.onRealNameFinished(ZeusPlatform.getInstance().getActivity());
        } else {
            ChannelManager.getInstance().startRealNameCertification(new RealNameListener(this), true);
        }
    }
}
