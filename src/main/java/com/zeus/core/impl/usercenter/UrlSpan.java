/*
 * Link span used by the user center's contact row. Clicking it opens the stored value as a URI
 * through an ACTION_VIEW intent, and the span draws its text underlined in the given color.
 */
package com.zeus.core.impl.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UrlSpan extends ClickableSpan {
    final String url;
    final int color;
    final UserCenterDialog dialog;

    UrlSpan(UserCenterDialog dialog, String url, int color) {
        super();
        this.dialog = dialog;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        // The flag lets startActivity run from a context that is not an Activity. An unhandled URI
        // throws ActivityNotFoundException out of onClick, because nothing here catches it.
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
