/*
 * Three stages of one withdrawal, each naming the chosen tier and order id; failure adds a code
 * and message.
 */
package com.zeus.cash.api;

import com.zeus.cash.api.entity.CashOutItemInfo;

/**
 * 提现流程状态回调（由提现广播转发）
 */
public interface OnCashOutStateListener {

    void onCashOutRequestStart(CashOutItemInfo info, String orderId);

    void onCashOutSuccess(CashOutItemInfo info, String orderId);

    void onCashOutFailed(int code, String msg, CashOutItemInfo info, String orderId);
}
