/*
 * Debug-dialog button that closes its DebugIndulgenceDialog and then shows the monthly
 * payment-limit tip.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

import com.zeus.indulgence.impl.limit.IndulgenceManager;

//当月充值额度超过规定 投放弹窗
class RechargeMonthlyLimitClick implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    RechargeMonthlyLimitClick(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        //充值失败展示的法令文档
        String content = String.format(owner.mContext.getResources().getString(
                owner.mContext.getResources().getIdentifier("zeus_indulgence_pay_content_juveniles", "string", owner.mContext.getPackageName())),
                "16", "每月充值金额累计不得超过200元人民币，您本月的充值额度已用完，当前无法进行付费操作");
        // The text comes from the zeus_indulgence_pay_content_juveniles string, looked up by name
        // at runtime, with "16" and the limit message filling its two placeholders.
        IndulgenceManager.showPayLimitTip(content);
    }
}
