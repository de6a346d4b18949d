/*
 * Handles the result of the OaidHelper fetch started by OaidFetchTask: a success goes to
 * onOaidReceived, and a failure still notifies listeners with whatever OAID OaidManager holds,
 * possibly null, so waiting services are still called.
 */
package com.zeus.core.impl.oaid;

import com.zeus.log.api.LogUtils;
import com.zeus.oaid.OnOaidCallback;

class OaidFetchCallback implements OnOaidCallback {

    final OaidFetchTask task;

    OaidFetchCallback(OaidFetchTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(int code, String message) {
        LogUtils.w(OaidManager.TAG, "[OaidHelper getOaid onFailed] code=" + code + ", msg=" + message);
        OaidManager.notifyOaid(OaidManager.oaid);
    }

    @Override
    public void onSuccess(String oaid) {
        LogUtils.d(OaidManager.TAG, "[OaidHelper getOaid success] oaid=" + oaid);
        OaidManager.onOaidReceived(oaid);
    }
}
