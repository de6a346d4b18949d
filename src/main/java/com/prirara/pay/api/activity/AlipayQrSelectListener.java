/*
 * Handles a tap on the alipay QR row by selecting platform "111" in the activity and redrawing the
 * radio marks to match.
 */
package com.prirara.pay.api.activity;

import android.view.View;

class AlipayQrSelectListener implements View.OnClickListener {
    final MagicPayActivity activity;

    AlipayQrSelectListener(MagicPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPlatform = "111";
        activity.updateRadios();
    }
}
