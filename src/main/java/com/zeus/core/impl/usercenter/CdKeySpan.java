/*
 * Colored, underlined link span that, when tapped, opens the CD-key dialog on the user-center
 * dialog's activity and passes CdKeyCallback a reference to this span.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.cdkey.impl.use.CdKeyManager;

class CdKeySpan extends ClickableSpan {

    final UserCenterDialog dialog;

    final int color;

    CdKeySpan(UserCenterDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        CdKeyManager.showDialog(dialog.activity, new CdKeyCallback(this));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Uses the color given at construction, replacing the default link color.
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
