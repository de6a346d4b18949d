/*
 * Clickable span for the user agreement text, opening the SDK's user agreement URL through the
 * dialog's showTips and drawing in a given colour.
 */
package com.zeus.user.impl.phonelogin;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.impl.ZeusSDK;

class UserProtocolSpan extends ClickableSpan {

    final PhoneLoginDialog dialog;
    final int color;

    UserProtocolSpan(PhoneLoginDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        String url = ZeusSDK.getInstance().getUserProtocolUrl();
        dialog.showTips(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}
