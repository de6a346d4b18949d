/*
 * Colored, underlined link span that asks ZeusPlatform to join a QQ group whose key is held in
 * ZeusStorageManager.
 */
package com.zeus.core.impl.usercenter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.storage.ZeusStorageManager;

class QqGroupSpan extends ClickableSpan {

    final UserCenterDialog dialog;

    final int color;

    QqGroupSpan(UserCenterDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // The key is read at tap time rather than at construction, so the latest stored value is
        // used, and an empty or missing key makes the tap do nothing.
        String qqGroupKey = ZeusStorageManager.getInstance().getString("qqgroup_key");
        if (!TextUtils.isEmpty(qqGroupKey)) {
            ZeusPlatform.getInstance().joinQQGroup(qqGroupKey);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
