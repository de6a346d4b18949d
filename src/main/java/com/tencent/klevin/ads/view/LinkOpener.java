/*
 * Opens a URL with an ACTION_VIEW intent from the given activity, logging instead of failing when
 * the URL is empty or no app can handle it.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens a web page of the advertised app in the browser.
 */
final class LinkOpener {
    private static final String TAG = "LinkOpener";

    static void open(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "open: no url");
            return;
        }
        try {
            // Uri.parse does not validate the URL, so an unhandled scheme surfaces as
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "open: " + url, e);
        }
    }
}
