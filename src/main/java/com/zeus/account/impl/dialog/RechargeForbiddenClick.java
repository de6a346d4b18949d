/*
 * Dismisses the debug dialog and fills the juveniles pay-content format string with "8" and a
 * message that paying is not allowed. The resulting text goes to
 * IndulgenceManager.showPayLimitTip.
 */
package com.zeus.account.impl.dialog;

import android.view.View;

import com.zeus.indulgence.impl.limit.IndulgenceManager;

//禁止充值触发投放弹窗
class RechargeForbiddenClick implements View.OnClickListener {
    private final DebugIndulgenceDialog owner;

    RechargeForbiddenClick(DebugIndulgenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();

        //充值失败展示的法令文档
        String content = String.format(owner.mContext.getResources().getString(
                owner.mContext.getResources().getIdentifier("zeus_indulgence_pay_content_juveniles", "string", owner.mContext.getPackageName())),
                "8", "您当前不允许进行付费操作");
        IndulgenceManager.showPayLimitTip(content);
    }
}
