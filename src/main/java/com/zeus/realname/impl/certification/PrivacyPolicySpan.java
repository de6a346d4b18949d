/*
 * Clickable link span whose click fetches the privacy policy URL from ZeusSDK and passes it to the
 * dialog's showError method. It draws the link in the given linkColor, without an underline.
 */
package com.zeus.realname.impl.certification;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.impl.ZeusSDK;

class PrivacyPolicySpan extends ClickableSpan {
    final RealNameDialog dialog;
    final int linkColor;

    PrivacyPolicySpan(RealNameDialog dialog, int linkColor) {
        this.dialog = dialog;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View view) {
        String url = ZeusSDK.getInstance().getPrivacyPolicyUrl();
        dialog.showError(url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(linkColor);
        paint.setUnderlineText(false);
    }
}
