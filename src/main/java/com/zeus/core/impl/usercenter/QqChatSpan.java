/*
 * Colored, underlined link span that asks ZeusPlatform to open a QQ chat with the number it was
 * given when the span is tapped.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

class QqChatSpan extends ClickableSpan {

    final UserCenterDialog dialog;

    /**
     * Passed unchanged to skipQQChat on each tap.
     */
    final String qq;

    final int color;

    QqChatSpan(UserCenterDialog dialog, String qq, int color) {
        this.dialog = dialog;
        this.qq = qq;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        ZeusPlatform.getInstance().skipQQChat(qq);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
