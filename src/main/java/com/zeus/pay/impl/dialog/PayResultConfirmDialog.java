/*
 * A loading dialog that shows a fixed "payment result being confirmed" message while an order is
 * polled.
 */
package com.zeus.pay.impl.dialog;

import android.content.Context;

import com.zeus.core.impl.ui.dialog.LoadingDialog;

public class PayResultConfirmDialog extends LoadingDialog {

    public PayResultConfirmDialog(Context context) {
        super(context, "支付结果确认中...");
    }
}
