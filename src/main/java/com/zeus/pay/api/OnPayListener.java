/*
 * Callback for one payment, which ends in a paid order, a failure with a code, or a cancel.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * Result of ZeusPay.pay, delivered on the main thread.
 */
public interface OnPayListener {

    void onPaySuccess(PayOrderInfo payOrderInfo);

    void onPayFailed(int code, String msg);

    void onPayCancel();
}
