/*
 * Shows a full-screen WebView that loads the address passed in the launching intent's "url" extra;
 * when that extra is absent the page stays blank.
 */
package com.ixmedor.dep3.alifusion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class CustomWebViewActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url;
        WebView webView = new WebView(this);
        setContentView(webView);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if (url != null)
        {
            webView.loadUrl(url);
        }
    }
}
