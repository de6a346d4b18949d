/*
 * Answers each cash-out result with a toast plus a broadcast that carries the tier and order id,
 * using only the application context it was given.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import android.content.Context;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.ui.CashOutDialogHelper;
import com.zeus.core.impl.utils.ToastUtils;

/**
 * Turns the cash-out result into a toast and the success/failed broadcast for CashOutReceiver.
 */
class CashOutResultListener implements OnCashOutListener {

    final Context context;
    /**
     * Null until setCashOutItem is called; a null tier is then broadcast as is.
     */
    private CashOutItemInfo cashOutItem;

    CashOutResultListener(Context context) {
        this.context = context;
    }

    void setCashOutItem(CashOutItemInfo cashOutItem) {
        this.cashOutItem = cashOutItem;
    }

    @Override
    public void onSuccess(CashOutInfo info) {
        ToastUtils.showToast("提现申请已提交");
        CashOutDialogHelper.sendSuccessBroadcast(context, cashOutItem, info.getOrderId());
    }

    @Override
    public void onFailed(int code, String msg, CashOutInfo info) {
        ToastUtils.showToast("提现失败：" + msg);
        // Unlike onSuccess, this path guards against a null info and then sends a null order id.
        CashOutDialogHelper.sendFailedBroadcast(context, code, msg, cashOutItem, info == null ? null : info.getOrderId());
    }
}
