/*
 * Link span for ContactDialog text. When clicked, it passes its stored phone string unchanged to
 * ZeusPlatform's callPhone, and it draws the text underlined in the given color.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

class PhoneCallSpan extends ClickableSpan {
    final ContactDialog dialog;
    final String phone;
    final int color;

    PhoneCallSpan(ContactDialog dialog, String phone, int color) {
        super();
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
        ds.setColor(color);
        ds.setUnderlineText(true);
    }

}
