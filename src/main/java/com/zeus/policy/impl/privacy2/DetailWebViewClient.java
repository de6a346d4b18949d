/*
 * Web view client for the detail dialog that logs page start and finish. When a page finishes, it
 * syncs the back button's visibility with whether the web view can go back.
 */
package com.zeus.policy.impl.privacy2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zeus.log.api.LogUtils;

class DetailWebViewClient extends WebViewClient {

    final PolicyDetailDialog owner;

    DetailWebViewClient(PolicyDetailDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        LogUtils.d(PolicyDetailDialog.TAG, "[web view onPageFinished] ");
        // Both fields are read through the owner, so each is checked before use.
        if (owner.webView == null || owner.backButton == null) return;
        // For example, the first page loaded after history was cleared hides the button, while
        // following a link inside it shows the button.
        owner.backButton.setVisibility(owner.webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        LogUtils.d(PolicyDetailDialog.TAG, "[web view onPageStarted] ");
    }

}
