/*
 * Dismisses the debug dialog and fills the juveniles pay-content format string with "16" and a
 * fixed message about the per-payment and monthly limits. It passes the result to
 * IndulgenceManager.showPayLimitTip.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

import com.zeus.indulgence.impl.limit.IndulgenceManager;

class Recharge50Click implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    Recharge50Click(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        //充值失败展示的法令文档
        String content = String.format(owner.mContext.getResources().getString(
                owner.mContext.getResources().getIdentifier("zeus_indulgence_pay_content_juveniles", "string", owner.mContext.getPackageName())),
                "16", "单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币，您当前无法进行付费操作");
        IndulgenceManager.showPayLimitTip(content);
    }
}
