/*
 * On each timer tick, hands a new ExceptionCheckTask to ZeusSDK.post rather than checking
 * directly.
 */
package com.zeus.pay.impl.security;

import com.zeus.core.impl.ZeusSDK;

import java.util.TimerTask;

class ExceptionCheckTimerTask extends TimerTask {

    @Override
    public void run()
    {
        ZeusSDK.getInstance().post(new ExceptionCheckTask(this));
    }
}
