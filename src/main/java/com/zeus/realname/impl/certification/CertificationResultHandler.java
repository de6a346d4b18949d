/*
 * Takes the outcome of the real-name dialog and spreads it out. It clears
 * RealNameManager.dialogShown, runs the end callback, then notifies every listener queued in
 * RealNameManager.listeners and empties that list. On success it first stores the certified flag,
 * age, name, ID number and the gender derived from the ID, so listeners already see the saved
 * state.
 */
package com.zeus.realname.impl.certification;

import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;

class CertificationResultHandler implements RealNameDialog.CertificationCallback {

    final RealNameManager.CertificationEndCallback callback;

    CertificationResultHandler(RealNameManager.CertificationEndCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        LogUtils.w(RealNameManager.TAG, "[real name certification cancel] ");
        RealNameManager.reportCancel();

        // Cleared before anything else so LaunchCertificationTask, which skips while dialogShown
        // is true, can open the dialog again.
        RealNameManager.dialogShown = false;

        if (callback != null) {
            callback.onCertificationEnd();
        }

        // Each queued listener hears -3 once; clearing the list keeps a later outcome from
        // reaching the same listeners a second time.
        if (RealNameManager.listeners != null && RealNameManager.listeners.size() > 0) {
            for (OnRealNameCertificationListener listener : RealNameManager.listeners) {
                listener.onCertificationFailed(-3);
            }
            RealNameManager.listeners.clear();
        }
    }

    @Override
    public void onSuccess(String name, String id, int age) {
        LogUtils.d(RealNameManager.TAG, "[real name certification success] " + age);

        RealNameManager.dialogShown = false;

        // 保存实名认证状态
        RealNameManager.saveCertified(true);
        // 保存年龄
        if (age >= 0) {
            // A negative age is not written, so whatever age was stored before stays in place.
            RealNameManager.saveAge(age);
        }
        RealNameManager.saveName(name);
        RealNameManager.saveIdCard(id);
        // Gender is derived from the ID number the user entered, not asked for separately.
        RealNameManager.saveGender(IdCardValidator.getGender(id));
        if (callback != null) {
            callback.onCertificationEnd();
        }

        if (RealNameManager.listeners != null && RealNameManager.listeners.size() > 0) {
            for (OnRealNameCertificationListener listener : RealNameManager.listeners) {
                listener.onCertificationSuccess(age);
            }
            RealNameManager.listeners.clear();
        }
    }
}
