/*
 * Handles a tap on the WeChat QR row: selects "WECHAT_NATIVE" and redraws the radios; startPay
 * later routes this choice to PayManager.payVerified.
 */
package com.prirara.pay.api.activity;

import android.view.View;

class WechatNativeSelectListener implements View.OnClickListener {

    final MagicPayActivity activity;

    WechatNativeSelectListener(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPlatform = "WECHAT_NATIVE";
        activity.updateRadios();
    }
}
