/*
 * Link span for the user center's third-party SDK row. Clicking it asks PrivacyPolicyManager to
 * show the SDK details on the dialog's activity, and the span draws its text underlined in the
 * given color.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class ThirdPartyListSpan extends ClickableSpan {
    final int color;
    final UserCenterDialog dialog;

    ThirdPartyListSpan(UserCenterDialog dialog, int color) {
        super();
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        PrivacyPolicyManager.showThirdSdkDetail(dialog.activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }

}
