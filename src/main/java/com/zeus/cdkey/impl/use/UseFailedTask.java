/*
 * Handles a failed redemption on the main thread. It posts an analytics event with the typed code
 * and the server code and message, reports failure to the callback, shows a toast when
 * isNeedPackage is true, and writes an error log.
 */
package com.zeus.cdkey.impl.use;

import android.widget.Toast;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

class UseFailedTask implements Runnable {

    final UseCdKeyRequestCallback wrapper;

    final int code;

    final String message;

    UseFailedTask(UseCdKeyRequestCallback wrapper, int code, String message) {
        this.wrapper = wrapper;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        AnalyticsManager.getInstance().postEventWithParams("cd_key_failed", wrapper.cdKey,
                "cd_key", "code=" + code + ",msg=" + message);
        if (wrapper.callback != null) {
            // The callback gets 1104 instead of the server code, which stays only in the message,
            // analytics and log; since it is never -1, SubmitCallback always closes the dialog.
            wrapper.callback.onFailed(1104,
                    "[use cd key failed] msg=" + message);
        }
        if (ZeusSDK.getInstance().isNeedPackage()) {
            Toast.makeText(ZeusSDK.getInstance().getContext(), "兑换码使用失败，code=" + code + ",msg=" + message, Toast.LENGTH_LONG).show();
        }
        LogUtils.e(CdKeyManager.TAG, "[use cd key failed] code=" + code + ",msg="
                + message);
    }

}
