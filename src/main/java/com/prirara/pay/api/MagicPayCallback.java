/*
 * Three possible outcomes of a payment, each returning the PayInfo; only failure carries a code
 * and message.
 */
package com.prirara.pay.api;

import com.prirara.pay.api.model.PayInfo;

/**
 * Result of MagicSDK.pay; the order it was made for comes back with it.
 */
public interface MagicPayCallback {

    void onSuccess(PayInfo payInfo);

    void onCancel(PayInfo payInfo);

    void onFailed(PayInfo payInfo, int code, String msg);
}
