/*
 * Handles a successful redemption on the main thread. The cdKey field holds the product id
 * returned by the server, while wrapper.cdKey holds the code the user typed. Certain product ids
 * trigger local actions: opening all switches, showing the user id, setting a test area, or
 * turning on test mode. These report onFailed(-1, "") so SubmitCallback keeps the dialog open
 * without notifying the listener. Every other product id is reported as a real success.
 */
package com.zeus.cdkey.impl.use;

import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.common.config.area.AreaManager;
import com.zeus.core.impl.storage.SwitchStorage;
import com.zeus.log.api.LogUtils;

class UseSuccessTask implements Runnable {

    final UseCdKeyRequestCallback wrapper;

    /**
     * Holds the product id passed to UseCdKeyRequestCallback.onSuccess, not the code the user
     * typed.
     */
    final String cdKey;

    UseSuccessTask(UseCdKeyRequestCallback wrapper, String cdKey) {
        this.wrapper = wrapper;
        this.cdKey = cdKey;
    }

    @Override
    public void run() {
        if ("open_all".equals(cdKey)) {
            SwitchStorage.openAll();
            CdKeyManager.showOpenAllToast();
            if (wrapper.callback != null) {
                wrapper.callback.onFailed(-1, "");
            }
        } else if ("user_id".equals(cdKey)) {
            CdKeyManager.showTimeToast();
            if (wrapper.callback != null) {
                wrapper.callback.onFailed(-1, "");
            }
        } else {
            // The prefix is 10 characters long, so length 14 or more means at least four area
            // characters; for example, Test_area_abcd sets area abcd.
            if (!TextUtils.isEmpty(cdKey) && cdKey.startsWith("Test_area_") && cdKey.length() >= 14) {
                String area = cdKey.substring(10);
                AreaManager.setTestArea(area);
                CdKeyManager.showModifiedToast(area);
                if (wrapper.callback != null) {
                    wrapper.callback.onFailed(-1, "");
                }
            } else {
                if ("test_mode".equals(cdKey)) {
                    ZeusCache.getInstance().saveBoolean("core_test_mode", true);
                    CdKeyManager.showTestModeToast();
                    if (wrapper.callback != null) {
                        wrapper.callback.onFailed(-1, "");
                    }
                } else {
                    // Records the typed code together with the product id, then hands the product
                    // id to the callback as the success result.
                    AnalyticsManager.getInstance().postEventWithParams("cd_key_success",
                            wrapper.cdKey, "cd_key", cdKey);
                    if (wrapper.callback != null) {
                        wrapper.callback.onSuccess(cdKey);
                    }
                    if (ZeusSDK.getInstance().isNeedPackage()) {
                        Toast.makeText(ZeusSDK.getInstance().getContext(), "兑换码使用成功，productId为" + cdKey, Toast.LENGTH_LONG).show();
                    }
                    LogUtils.d(CdKeyManager.TAG, "[use cd key success] productId=" + cdKey);
                }
            }
        }
    }

}
