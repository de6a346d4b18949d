/*
 * Both outcomes return the queried PayInfo; only the failure adds a numeric code and message.
 */
package com.prirara.pay.api;

import com.prirara.pay.api.model.PayInfo;

/**
 * Result of MagicSDK.queryOrderResult: the order is paid (onSuccess) or not (onFailed).
 */
public interface MagicQueryOrderCallback {

    void onSuccess(PayInfo payInfo);

    void onFailed(PayInfo payInfo, int code, String msg);
}
