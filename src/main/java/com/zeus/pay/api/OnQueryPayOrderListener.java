/*
 * Callback for the restore query, giving the list of orders still waiting for completion or a
 * failure code.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

/**
 * Result of ZeusPay.queryPayOrderInfo: the paid orders the game has not yet reported complete.
 */
public interface OnQueryPayOrderListener {

    void onQuerySuccess(List<PayOrderInfo> list);

    void onQueryFailed(int code, String msg);
}
