/*
 * Shows the logged-in user's id in a long toast; nothing is shown when LoginManager reports no
 * authenticated user.
 */
package com.zeus.cdkey.impl.use;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;

class ShowTimeToastTask implements Runnable {

    @Override
    public void run() {
        long uid = LoginManager.getLoginUserId();
        if (LoginManager.isAuthed()) {
            Toast.makeText(ZeusSDK.getInstance().getContext(), String.valueOf(uid), Toast.LENGTH_LONG).show();
        }
    }

}
