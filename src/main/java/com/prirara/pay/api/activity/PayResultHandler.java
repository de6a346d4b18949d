/*
 * Receives the outcome of the payment started by MagicPayActivity.startPay and ends the page.
 * Every branch first unlocks the pay button and back key, logs, then reports the outcome through
 * PayManager with the application context and finishes.
 */
package com.prirara.pay.api.activity;

import android.widget.Toast;

import com.prirara.pay.log.Logger;
import com.prirara.pay.util.PrefsHelper;
import com.prirara.pay.flow.PayCallback;
import com.prirara.pay.flow.PayManager;

// 监听支付结果
class PayResultHandler implements PayCallback {
    final MagicPayActivity activity;

    PayResultHandler(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.payButton.setClickable(true);
        activity.backAllowed = true;
        Logger.log(MagicPayActivity.TAG, "[pay cancel] ");
        PayManager.sendPayCancel(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.payButton.setClickable(true);
        activity.backAllowed = true;
        // -10201 also shows the WeChat-not-installed toast before the failure is reported.
        if (code == -10201) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_LONG).show();
        }
        Logger.log(MagicPayActivity.TAG, "[pay failed] code="+code+",msg="+msg);
        PayManager.sendPayFailed(activity.getApplicationContext(), code, msg);
        activity.finish();
    }

    @Override
    public void onSuccess(String extra) {
        activity.payButton.setClickable(true);
        activity.backAllowed = true;
        // Saved so the next opening of the payment page selects this platform and starts paying at
        // once.
        PrefsHelper.put(activity, "magic_pay_success_platform", activity.selectedPlatform);
        Logger.log(MagicPayActivity.TAG, "[pay success] "+extra);
        PayManager.sendPaySuccess(activity.getApplicationContext(), extra);
        activity.finish();
    }
}
