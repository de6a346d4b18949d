/*
 * Shows a centered dialog telling the user that payment is unavailable, with a cancel button and a
 * message that storage can override. The constructor sizes the window to wrap its content.
 * onCreate inflates a layout found by name. onContentChanged, which runs when setContentView
 * installs that layout, then replaces the width with a share of the screen.
 */
package com.zeus.pay.impl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;

public class PayDisableDialog extends BaseDialog {
    public PayDisableDialog(Context context) {
        super(context, false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mLandscape) {//横屏
                //按照0.8的比例计算高度，然后乘以1.2计算出宽度，如果超出最大宽度，采用0.9的比例
                int width2 = (int) Math.min(mContext.getResources().getDisplayMetrics().heightPixels * 0.8 * 1.2, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9));
                lp.width = width2;
            } else {//竖屏
                lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
            }
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at runtime in the host app's package, so
        // resources with these names must exist there.
        int id_dialog_layout = mContext.getResources().getIdentifier("zeus_dialog_pay_disable", "layout", mContext.getPackageName());
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(id_dialog_layout, null, false);
        setContentView(linearLayout);
        int id_btn = mContext.getResources().getIdentifier("zeus_pay_disable_btn", "id", mContext.getPackageName());
        TextView cancel = findViewById(id_btn);
        cancel.setOnClickListener(new CancelClickListener(this));
        int id_text = mContext.getResources().getIdentifier("zeus_pay_disable_text", "id", mContext.getPackageName());
        TextView textView = findViewById(id_text);
        // The text stored under zeus_pay_switch_disable_text replaces the layout's own text only
        // when it is not empty and the view was found.
        String desc = ZeusStorageManager.getInstance().getString("zeus_pay_switch_disable_text");
        if (textView != null && !TextUtils.isEmpty(desc)) {
            textView.setText(desc);
        }
    }
}
