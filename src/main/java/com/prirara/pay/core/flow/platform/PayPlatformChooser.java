/*
 * Fixes the platform to ALIPAY, so PayDialogLauncher takes its non-WeChat path: empty data fails
 * with -10203; otherwise the address is opened and later checked with the server.
 */
package com.prirara.pay.core.flow.platform;

import android.app.Activity;

import com.prirara.pay.core.flow.launcher.PayDialogLauncher;
import com.prirara.pay.flow.PayCallback;

/**
 * ALIPAY: the order data is the pay page address; it is opened with the app that handles it (the
 * Alipay app or a browser), and the payment is checked with the server on return.
 */
public class PayPlatformChooser {

    public static void choose(Activity activity, String data, PayCallback callback) {
        PayDialogLauncher.launch(activity, "ALIPAY", data, callback);
    }
}
