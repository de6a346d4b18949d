/*
 * Opens web links from SDK code and makes links inside a TextView tappable.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

public class ZeusUtils {

    private static final String TAG = "com.zeus.core.impl.utils.ZeusUtils";

    /**
     * Opens the URL in the browser.
     */
    public static void openURL(String url) {
        // Uses the SDK's context instead of an activity, so the call works from any screen.
        Context context = ZeusSDK.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Required because the SDK context may not be an activity, and starting an activity
            // from outside one needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure, such as no app to handle the link, is logged and not thrown.
            LogUtils.e(TAG, "[openURL] " + url, e);
        }
    }

    /**
     * Shows the text with its web links clickable.
     */
    public static void showClickableTextView(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // The text is set first because Linkify scans the text the view holds at that moment.
        textView.setText(text);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        // Without a link movement method the links are drawn but do not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
