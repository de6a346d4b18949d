/*
 * Shows a web page inside a dialog with a fixed title and a close view. The constructor inflates
 * the layout by resource name and wires the close listener. It also configures the WebView with
 * JavaScript, file, content and geolocation access off and three JavaScript interface names
 * removed. Page and chrome events go to DetailWebViewClient and DetailWebChromeClient, each given
 * this dialog. showUrl loads a page and returns this for chaining, and onContentChanged sizes the
 * window from the screen.
 */
package com.zeus.indulgence.impl.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

public class PolicyDetailDialog extends BaseDialog {

    private WebView webView;

    public PolicyDetailDialog(Context context) {
        // Cancelable by default, unlike the default constructors of ExitDialog and
        // IndulgenceDialog.
        this(context, true);
    }

    public PolicyDetailDialog(Context context, boolean cancelable) {
        super(context, cancelable);

        LinearLayout rootContainer = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources()
                        .getIdentifier("zeus_dialog_privacy_policy_details", "layout", mContext.getPackageName()), null,
                        false);
        setContentView(rootContainer);
        TextView title = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_privacy_policy_details_title", "id", mContext.getPackageName()));
        // The title is set in code rather than taken from the layout.
        title.setText("详情");
        rootContainer
                .findViewById(mContext.getResources()
                        .getIdentifier("zeus_privacy_policy_details_close", "id", mContext.getPackageName()))
                .setOnClickListener(new DetailCloseListener(this));
        webView = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_privacy_policy_details_web", "id", mContext.getPackageName()));
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailWebChromeClient(this));
    }

    /**
     * Does nothing when the WebView is null or the URL is null or empty, but still returns this.
     */
    public PolicyDetailDialog showUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Clears the back/forward list before the new page loads.
            webView.clearHistory();
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = 0;
            int height = 0;
            // Landscape height is 80% of the screen height, and the width is 1.5 times that,
            // capped at 90% of the screen width. On a 2000x1000 px screen: height 800, width
            // min(1200, 1800) = 1200.
            if (mLandscape) {
                int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                int maxWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
                width = (int) Math.min(maxHeight * 1.5, maxWidth);
                height = maxHeight;
            } else {
                // Portrait width is 90% of the screen width, and the height is 1.5 times that,
                // capped at 80% of the screen height. On a 1000x2000 px screen: width 900, height
                // min(1350, 1600) = 1350.
                int maxWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
                int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                width = maxWidth;
                height = (int) Math.min(maxWidth * 1.5, maxHeight);
            }
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
    }
}
