/*
 * Dialog shown before switching an AUTO sign-in account, built from layout and id names looked up
 * in the app's package at runtime. Its close, continue and cancel buttons each get their own
 * listener class, and each listener receives this dialog. By default it is cancelable and closes
 * on an outside touch, and it sizes its window like the other account dialogs.
 */
package com.zeus.user.impl.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ui.dialog.BaseDialog;

public class AccountSwitchDialog extends BaseDialog {

    final Activity activity;

    public AccountSwitchDialog(Context context) {
        this(context, true);
    }

    public AccountSwitchDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Kept for the button listeners; a non-activity context falls back to the platform's
        // current activity.
        activity = context instanceof Activity ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // In landscape the width is min(int(0.8*height)*1.5, int(0.8*width)), so 2400x1080
            // gives min(1296, 1920) = 1296 px; portrait uses 85% of the width.
            params.width = (int) (mLandscape ? Math.min((int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8) * 1.5, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8)) : mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = mContext;
        setContentView((LinearLayout) LayoutInflater.from(context).inflate(context.getResources().getIdentifier("zeus_dialog_account_switch", "layout", context.getPackageName()), null, false));
        initView(context);
    }

    private void initView(Context context) {
        findViewById(context.getResources().getIdentifier("zeus_dialog_account_switch_close", "id", context.getPackageName())).setOnClickListener(new SwitchCloseClickListener(this));
        findViewById(context.getResources().getIdentifier("zeus_dialog_account_switch_continue", "id", context.getPackageName())).setOnClickListener(new SwitchContinueClickListener(this));
        findViewById(context.getResources().getIdentifier("zeus_dialog_account_switch_cancel", "id", context.getPackageName())).setOnClickListener(new SwitchCancelClickListener(this));
    }
}
