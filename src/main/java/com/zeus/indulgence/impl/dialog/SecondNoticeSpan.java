/*
 * Clickable span over the second notice phrase in the indulgence content. A tap opens the second
 * notice URL from the dialog's info through showDetail, and the phrase is drawn in the given
 * colour without underline.
 */
package com.zeus.indulgence.impl.dialog;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

class SecondNoticeSpan extends ClickableSpan {

    final IndulgenceDialog dialog;
    final int color;

    SecondNoticeSpan(IndulgenceDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (dialog.info != null) {
            String url = dialog.info.getNotice2Url();
            // A null info or an empty URL makes the tap do nothing.
            if (!TextUtils.isEmpty(url)) {
                dialog.showDetail(url);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
