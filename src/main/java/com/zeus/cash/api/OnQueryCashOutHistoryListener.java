/*
 * Gets the whole order list on success, or a code and message on failure.
 */
package com.zeus.cash.api;

import com.zeus.cash.api.entity.CashOutOrderInfo;

import java.util.List;

/**
 * 提现历史查询回调
 */
public interface OnQueryCashOutHistoryListener {

    void onSuccess(List<CashOutOrderInfo> history);

    void onFailed(int code, String msg);
}
