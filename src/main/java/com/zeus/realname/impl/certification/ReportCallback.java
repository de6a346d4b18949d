package com.zeus.realname.impl.certification;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

/**
 * Logs the answer to a certification report.
 */
class ReportCallback implements RequestCallback {

    @Override
    public void onSuccess(String result) {
        LogUtils.d(RealNameManager.TAG, "[realNameCertificationReport onSuccess] " + result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(RealNameManager.TAG, "[realNameCertificationReport onFailed] code=" + code + ",msg=" + msg);
    }
}
