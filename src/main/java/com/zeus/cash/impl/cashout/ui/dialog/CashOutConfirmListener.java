/*
 * Turns a submitted name and account into a CashOutInfo for the dialog's selected item and hands
 * it to CashOutManager.cashOut, showing a loading dialog meanwhile.
 */
package com.zeus.cash.impl.cashout.ui.dialog;

import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.impl.cashout.ui.form.CashOutFormDialog;
import com.zeus.cash.impl.cashout.CashOutManager;
import com.zeus.cash.impl.cashout.ui.CashOutDialogHelper;
import com.zeus.cash.impl.orderid.OrderIdGenerator;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class CashOutConfirmListener implements CashOutFormDialog.OnFormSubmitListener {
    final CashOutDialog dialog;

    CashOutConfirmListener(CashOutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFormSubmit(String nickname, String account) {
        if (dialog.confirmDialog != null && dialog.confirmDialog.isShowing()) {
            dialog.confirmDialog.dismiss();
        }
        // Without a selected item, the submission does nothing beyond closing the confirm dialog.
        if (dialog.cashOutItem != null) {
            dialog.loadingDialog.show();
            CashOutInfo info = new CashOutInfo();
            // A fresh order id for each submission makes every retry a separate order.
            String orderId = OrderIdGenerator.generateOrderId();
            info.setOrderId(orderId);
            // The form's nickname becomes the real name, so it must pass cashOut's CJK-name check
            // or the request fails with 13001.
            info.setRealName(nickname);
            info.setAccount(account);
            info.setCash(dialog.cashOutItem.getCash());
            NumberFormat df = new DecimalFormat("0.0");
            // The reason reads app name, channel, then cash divided by 100 with one decimal: cash
            // 150 gives 1.5, and cash 10 gives 0.1.
            info.setReason(AppUtils.getAppName(dialog.mContext) + "-" + ZeusSDK.getInstance().getChannelName() + "-" + df.format(dialog.cashOutItem.getCash() / 100f));
            // The broadcast and setCashOutItem come before cashOut because cashOut reports
            // validation failures synchronously to this listener.
            CashOutDialogHelper.sendRequestStartBroadcast(dialog.mContext, dialog.cashOutItem, orderId);
            dialog.cashOutListener.setCashOutItem(dialog.cashOutItem);
            CashOutManager.cashOut(info, dialog.cashOutListener);
            ZeusSDK.getInstance().runOnMainThread(new SubmitDelayTask(this), 500L);
        }
    }
}
