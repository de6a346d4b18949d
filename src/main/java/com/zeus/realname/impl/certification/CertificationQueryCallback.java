/*
 * Handles the server's answer to a certification-result query. A success is accepted only when the
 * response has a non-empty pi and birthday and the birthday yields an age above zero. In that case
 * the ai code, pi, certified flag, age and birthday are written to the cache and the listener gets
 * the age. Every other outcome, including a missing key or a server failure, reports code -1 to
 * the listener, which may be null. The listener is called directly, without a switch to the main
 * thread.
 */
package com.zeus.realname.impl.certification;

import android.text.TextUtils;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;

import org.json.JSONException;
import org.json.JSONObject;

class CertificationQueryCallback implements RequestCallback {
    final OnRealNameCertificationListener listener;

    CertificationQueryCallback(OnRealNameCertificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.d(RealNameManager.TAG, "[realNameCertificationResultQuery request onSuccess] data=" + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject data2 = new JSONObject(data);
                // getString throws for a missing key, which lands in the catch below and ends as a
                // -1 failure.
                String pi = data2.getString("pi");
                String birthday = data2.getString("birthday");
                if (!TextUtils.isEmpty(pi) && !TextUtils.isEmpty(birthday)) {
                    int age = IdCardValidator.getAgeFromBirthday(birthday);
                    // An age of zero or less falls through to the failure call, the same as an
                    // unparseable response.
                    if (age > 0) {
                        // Stores the ai code RealNameManager holds at the moment the response
                        // arrives, which queryCertificationResult set before sending.
                        ZeusCache.getInstance().saveString("real_name_certification_ai", RealNameManager.aiCode);
                        ZeusCache.getInstance().saveString("real_name_certification_pi", pi);
                        RealNameManager.saveCertified(true);
                        RealNameManager.saveAge(age);
                        RealNameManager.saveBirthday(birthday);
                        OnRealNameCertificationListener listener = this.listener;
                        if (listener != null) {
                            listener.onCertificationSuccess(age);
                            return;
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OnRealNameCertificationListener listener = this.listener;
        if (listener != null) {
            listener.onCertificationFailed(-1);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(RealNameManager.TAG, "[realNameCertificationResultQuery request onFailed] code=" + code + ",msg=" + msg);
        OnRealNameCertificationListener listener = this.listener;
        if (listener != null) {
            listener.onCertificationFailed(-1);
        }
    }
}
