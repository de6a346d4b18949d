/*
 * Reports the result of redeeming a code. Success is logged with the product id and confirmed with
 * a toast, while failure is only logged with its code and message, so the user sees nothing when
 * it fails.
 */
package com.zeus.core.impl.usercenter;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

/**
 * Result of a redeem code entered from the user center.
 */
class CdKeyCallback implements OnUseCdKeyListener {

    static final String TAG = "com.zeus.core.impl.usercenter.CdKeyCallback";

    final CdKeySpan span;

    CdKeyCallback(CdKeySpan span) {
        this.span = span;
    }

    @Override
    public void onSuccess(String productId) {
        LogUtils.d(TAG, "[use cd key success] " + productId);
        ToastUtils.showToast("兑换成功");
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(TAG, "[use cd key failed] code=" + code + ",msg=" + msg);
    }
}
