/*
 * Clickable span over the privacy-policy phrase in the check dialog's main text. A tap fetches the
 * privacy policy URL from ZeusSDK and opens it in the shared detail dialog.
 */
package com.zeus.policy.impl.privacy2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.impl.ZeusSDK;

class PrivacyPolicySpan extends ClickableSpan {

    final PolicyCheckDialog owner;
    final int color;

    PrivacyPolicySpan(PolicyCheckDialog owner, int color) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        String url = ZeusSDK.getInstance().getPrivacyPolicyUrl();
        owner.showDetail(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
