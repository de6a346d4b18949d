/*
 * Link span for ContactDialog text. Clicking it opens the stored URL in whatever app handles an
 * ACTION_VIEW intent, and the span draws its text underlined in the given color.
 */
package com.zeus.core.impl.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ContactLinkSpan extends ClickableSpan {
    final ContactDialog dialog;
    final String url;
    final int color;

    ContactLinkSpan(ContactDialog dialog, String url, int color) {
        super();
        this.dialog = dialog;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        // The widget's context need not be an Activity, and starting an activity from another
        // context requires this flag. If no app handles the URL, ActivityNotFoundException escapes
        // onClick because nothing here catches it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }

}
