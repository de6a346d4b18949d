/*
 * Handles the server's answer to a name and ID-card certification request. On success it stores pi
 * and plat when the body parses. It then always stores the ai code, marks the user certified and
 * saves the age worked out locally from the ID card, and notifies the caller's Callback on the
 * main thread with that age. On failure the code and message are passed on, also on the main
 * thread.
 */
package com.zeus.realname.impl.certification;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

import org.json.JSONObject;

class CertificationRequestCallback implements RequestCallback {
    final String idCard;
    final Callback callback;

    CertificationRequestCallback(String idCard, Callback callback) {
        this.idCard = idCard;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.d(RealNameManager.TAG, "[realNameCertification request onSuccess] data=" + data);
        try {
            JSONObject json = new JSONObject(data);
            // optString yields an empty string for a missing key, so an absent field is stored as
            // an empty string.
            String pi = json.optString("pi");
            String plat = json.optString("plat");
            ZeusCache.getInstance().saveString("real_name_certification_pi", pi);
            ZeusCache.getInstance().saveString("real_name_certification_plat", plat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZeusCache.getInstance().saveString("real_name_certification_ai", RealNameManager.aiCode);
        RealNameManager.saveCertified(true);
        int age = IdCardValidator.getAgeFromIdCard(idCard);
        RealNameManager.saveAge(age);
        AnalyticsManager.getInstance().postRecordEvent("real_name_certification_request_success");
        ZeusSDK.getInstance().runOnMainThread(new SuccessNotifier(this, age));
    }

    @Override
    public void onFailed(int code, String msg) {
        AnalyticsManager.getInstance().postRecordEvent("real_name_certification_request_failed");
        LogUtils.e(RealNameManager.TAG, "[realNameCertification request onFailed] code=" + code + ",msg=" + msg);
        ZeusSDK.getInstance().runOnMainThread(new FailureNotifier(this, code, msg));
    }
}
