/*
 * Link span for the user center's account-binding text. Clicking it asks AccountManager to bind an
 * account on the dialog's activity, and the span draws its text underlined in the given color.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.user.impl.login.callback.AccountManager;

class BindAccountSpan extends ClickableSpan {
    final int color;
    final UserCenterDialog dialog;

    BindAccountSpan(UserCenterDialog dialog, int color) {
        super();
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        AccountManager.bindAccount(dialog.activity, new BindAccountCallback(this));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }

}
