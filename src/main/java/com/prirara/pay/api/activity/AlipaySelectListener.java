/*
 * Handles a tap on the Alipay row: stores "ALIPAY" as the activity's selected platform, then
 * redraws the radios so only that row is checked.
 */
package com.prirara.pay.api.activity;

import android.view.View;

// 监听支付宝按钮点击
class AlipaySelectListener implements View.OnClickListener {

    final MagicPayActivity activity;

    AlipaySelectListener(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPlatform = "ALIPAY";
        activity.updateRadios();
    }
}
