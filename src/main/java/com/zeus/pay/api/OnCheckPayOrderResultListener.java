/*
 * Callback for a server check of one order: a signed result, or a failure with a code and message.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderResult;

/**
 * Result of a signed server check of one order.
 */
public interface OnCheckPayOrderResultListener {

    void onCheckSuccess(PayOrderResult result);

    void onCheckFailed(int code, String msg);
}
