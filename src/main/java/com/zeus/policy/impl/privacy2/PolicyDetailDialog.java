/*
 * Secondary dialog that shows a policy document in a WebView, with a close button and a back
 * button. loadUrl chooses between the given URL and an address resolved for offline use, based on
 * network state, then reveals the web view. The web view client, chrome client and dismiss
 * listener reach into the package-visible webView and backButton fields to keep the back button in
 * step with navigation. Window size follows the inherited mLandscape flag.
 */
package com.zeus.policy.impl.privacy2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.download.impl.core.cache.DownloadUrlHelper;

public class PolicyDetailDialog extends BaseDialog {

    /**
     * Log tag also used by the web view client classes.
     */
    static final String TAG = "com.zeus.policy.impl.a.a.h";

    WebView webView;
    ImageView backButton;
    private View textContainer;
    private TextView contentText;

    public PolicyDetailDialog(Context context) {
        // Defaults to cancelable true, unlike PolicyDialogBase, which defaults to false.
        this(context, true);
    }

    public PolicyDetailDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        // Views are built in the constructor rather than onCreate, so loadUrl works on a dialog
        // that has not been shown yet; showDetail relies on this by calling loadUrl before show.
        LinearLayout container = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_details", "layout", mContext.getPackageName()), null, false);
        setContentView(container);
        TextView titleText = container.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_title", "id", mContext.getPackageName()));
        titleText.setText("详情");
        ImageView closeButton = container.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_close", "id", mContext.getPackageName()));
        closeButton.setOnClickListener(new CloseClickListener(this));
        backButton = container.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_back", "id", mContext.getPackageName()));
        // Hidden until DetailWebViewClient finds history to go back to.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new BackClickListener(this));
        webView = container.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_web", "id", mContext.getPackageName()));
        // Stays hidden until loadUrl receives a non-empty URL.
        webView.setVisibility(View.GONE);

        // Settings: JavaScript and geolocation are off, password saving is off, and the three
        // named JavaScript interfaces are removed. Pages from file URLs cannot read other file or
        // universal origins, while plain file and content access are left on.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(true);  //设置可以访问文件
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailWebChromeClient(this));

        textContainer = container.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_text", "id", mContext.getPackageName()));
        textContainer.setVisibility(View.GONE);
        contentText = container.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_text_content", "id", mContext.getPackageName()));

        // Runs on every dismiss, including the one showDetail performs before each new load.
        setOnDismissListener(new DetailDismissListener(this));
    }

    public PolicyDetailDialog loadUrl(String url) {
        // A null or empty URL, or a missing web view, leaves the dialog as it was and just returns
        // it for chaining.
        if (webView != null && !TextUtils.isEmpty(url)) {
            if (NetworkUtils.isNetworkAvailable(mContext) && NetworkUtils.isNetworkConnected(mContext)) {
                String realUrl = url;
                // History is cleared before each load so back-button state starts over for the new
                // document.
                webView.clearHistory();
                webView.loadUrl(realUrl);
            } else {
                //无网络时通过下载模块转换地址后加载
                url = DownloadUrlHelper.resolveUrl(url);
                // If the resolved address is empty, nothing is loaded, but the web view is still
                // made visible below.
                if (!TextUtils.isEmpty(url)) {
                    webView.clearHistory();
                    webView.loadUrl(url);
                }
            }
            // The web view replaces the text area for any non-empty input URL, whichever branch
            // was taken.
            webView.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width, height;
            // Unlike PolicyCheckDialog, raw display width and height are used without sorting.
            // Landscape on 2400x1080 gives height 864 and width min(1296, 2160) = 1296. Portrait
            // on 1080x2400 gives width 1026 and height min(1539, 1920) = 1539.
            if (mLandscape) {
                height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                width = (int) Math.min(height * 1.5, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9));
            } else {
                width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
                height = (int) Math.min(width * 1.5, (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8));
            }
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
    }
}
