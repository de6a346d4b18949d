/*
 * Opens the cash-out agreement in the platform's URL handler when the gateway configuration yields
 * an address for it.
 */
package com.zeus.cash.impl.cashout.ui.protocol;

import android.text.TextUtils;

import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.core.impl.utils.ZeusUtils;
import com.zeus.log.api.LogUtils;

/**
 * 提现协议
 */
public class UnionPayCashOutManager {

    private static final String TAG = UnionPayCashOutManager.class.getName();

    /**
     * Opens the cash-out agreement page; its address is the config entry zeus_cash_out_protocol on
     * the gateway host.
     */
    public static void toProtocolWebPage() {
        String url = HttpRequests.resolveUrl("zeus_cash_out_protocol");
        // A null or empty address only logs a warning; nothing is opened and the caller is not
        // told.
        if (TextUtils.isEmpty(url)) {
            LogUtils.w(TAG, "[cash out protocol] url is null");
            return;
        }
        ZeusUtils.openURL(url);
    }
}
