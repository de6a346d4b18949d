/*
 * Restarts the login flow after a resume only when all four conditions hold. One of them is
 * loginStarted, which a pause during the 500 ms delay clears. activityLoginStarted is reset first
 * so the restart runs only once.
 */
package com.zeus.core.impl.login;

import com.zeus.core.impl.utils.AppUtils;

class ResumeCheckTask implements Runnable {

    final LoginLifecycleListener owner;

    ResumeCheckTask(LoginLifecycleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoginManager.loginInProgress
                && LoginManager.activityLoginStarted
                && AppUtils.isGameActivity()
                && LoginManager.loginStarted) {
            LoginManager.activityLoginStarted = false;
            LoginManager.runLoginFlow();
        }
    }
}
