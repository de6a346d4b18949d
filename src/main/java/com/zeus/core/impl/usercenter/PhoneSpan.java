/*
 * Colored, underlined link span that asks ZeusPlatform to call the phone number it was given when
 * the span is tapped.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

class PhoneSpan extends ClickableSpan {

    final UserCenterDialog dialog;

    /**
     * Number passed unchanged to callPhone.
     */
    final String phone;

    final int color;

    PhoneSpan(UserCenterDialog dialog, String phone, int color) {
        this.dialog = dialog;
        this.phone = phone;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        ZeusPlatform.getInstance().callPhone(phone);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color comes from construction, and the underline marks the text as a link.
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
