/*
 * Success carries a CheckOrderResult; failure carries an int code and message, the same shape as
 * Callback.
 */
package com.zeus.core.impl.base.net;

import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

/**
 * Result of a server check of a pay order.
 */
public interface CheckOrderCallback {

    void onSuccess(CheckOrderResult result);

    void onFailed(int code, String msg);
}
