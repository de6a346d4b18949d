/*
 * Last step of exitApp's shutdown chain: posted by SdkExitTask, it logs and ends the process with
 * System.exit(0).
 */
package com.zeus.core.impl.lifecycle;

import com.zeus.log.api.LogUtils;

class ProcessExitTask implements Runnable {

    final SdkExitTask owner;

    ProcessExitTask(SdkExitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogUtils.d(ApplicationProxy.logTag, "[exit game process] ");
        System.exit(0);
    }

}
