/*
 * Pay button handler: starts payment for the activity's current selection through startPay, which
 * locks the button until a result arrives.
 */
package com.prirara.pay.api.activity;

import android.view.View;

// 监听支付按钮点击
class PayClickListener implements View.OnClickListener {

    final MagicPayActivity activity;

    PayClickListener(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPay();
    }
}
