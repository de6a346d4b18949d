/*
 * Click handler for a floating button; it opens the user center for the activity captured at
 * construction.
 */
package com.zeus.account.impl.dialog;

import android.app.Activity;
import android.view.View;

import com.zeus.core.impl.usercenter.UserCenterHelper;

/**
 * 悬浮按钮点击：打开用户中心
 */
class DragFloatClick implements View.OnClickListener {
    private final Activity activity;

    DragFloatClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserCenterHelper.showUserCenter(activity);
    }
}
