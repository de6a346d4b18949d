/*
 * Dialog with a tips text and one button, built from layout and id names looked up at runtime; the
 * button's click goes to RestartClickListener. Unlike the switch and delete dialogs, its
 * one-argument constructor makes it not cancelable, and it uses the same width rule as they do.
 * setTips returns the dialog so calls can be chained.
 */
package com.zeus.user.impl.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ui.dialog.BaseDialog;

public class AccountRestartDialog extends BaseDialog {

    final Activity activity;

    private TextView tipsView;

    public AccountRestartDialog(Context context) {
        this(context, false);
    }

    public AccountRestartDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        setCanceledOnTouchOutside(cancelable);
        activity = context instanceof Activity ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Same rule as the other account dialogs: landscape takes min(int(0.8*height)*1.5,
            // int(0.8*width)), portrait takes 0.85*width, so a portrait width of 720 gives 612 px.
            params.width = (int) (mLandscape ? Math.min((int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8) * 1.5, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8)) : mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = mContext;
        setContentView((LinearLayout) LayoutInflater.from(context).inflate(context.getResources().getIdentifier("zeus_dialog_account_restart", "layout", context.getPackageName()), null, false));
        initView(context);
    }

    private void initView(Context context) {
        // tipsView is set only here, during onCreate, which runs on the dialog's first show.
        tipsView = findViewById(context.getResources().getIdentifier("zeus_dialog_account_restart_tips", "id", context.getPackageName()));
        findViewById(context.getResources().getIdentifier("zeus_dialog_account_restart", "id", context.getPackageName())).setOnClickListener(new RestartClickListener(this));
    }

    public AccountRestartDialog setTips(String content) {
        // Before the first show tipsView is still null, so the text is dropped; null or empty
        // content also leaves the current text in place.
        if (!TextUtils.isEmpty(content) && tipsView != null) {
            tipsView.setText(content);
        }
        return this;
    }
}
