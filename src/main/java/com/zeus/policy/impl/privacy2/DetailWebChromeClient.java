/*
 * Chrome client for the detail dialog's web view that only passes progress on to the default
 * handling and logs it under the detail dialog's tag. The value is WebView's 0 to 100 load
 * percentage.
 */
package com.zeus.policy.impl.privacy2;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zeus.log.api.LogUtils;

class DetailWebChromeClient extends WebChromeClient {

    final PolicyDetailDialog owner;

    DetailWebChromeClient(PolicyDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        LogUtils.d(PolicyDetailDialog.TAG, "[web view onProgressChanged] " + i);
    }
}
