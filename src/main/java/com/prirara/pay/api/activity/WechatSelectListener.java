/*
 * Handles a tap on the WeChat row: selects "WECHAT" and redraws the radios; the app check happens
 * only later, in startPay.
 */
package com.prirara.pay.api.activity;

import android.view.View;

// 监听微信按钮点击
class WechatSelectListener implements View.OnClickListener {

    final MagicPayActivity activity;

    WechatSelectListener(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPlatform = "WECHAT";
        activity.updateRadios();
    }
}
