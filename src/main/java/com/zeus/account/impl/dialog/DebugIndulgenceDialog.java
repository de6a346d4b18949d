/*
 * A debug dialog whose buttons each close it and then bring up one anti-addiction, real-name or
 * pay-limit screen, so those screens can be checked by hand. onCreate inflates a layout found by
 * name at runtime. It binds each button to a small listener class that keeps a reference to this
 * dialog, which it uses for dismiss() and mContext. Android calls onContentChanged once
 * setContentView has run, and that method sizes the window from the screen size and orientation.
 */
package com.zeus.account.impl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

public class DebugIndulgenceDialog extends BaseDialog {

    public DebugIndulgenceDialog(Context context) {
        // The theme is looked up by name at runtime, so the style must exist in the app's
        // resources. getIdentifier returns 0 for an unknown name.
        super(context, context.getResources().getIdentifier("ZeusFullscreenTransparentTheme", "style", context.getPackageName()), true);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        //按屏幕方向计算对话框宽高
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // In landscape the height is fixed at 90% of the screen and the width is the smaller
            // of 1.5 times that height and 80% of the screen width; portrait swaps the roles.
            // Example: landscape at 2340x1080 gives height 972 and width min(1458, 1872) = 1458.
            // Portrait at 1080x2340 gives width 972 and height 1458.
            if (mLandscape) {
                params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.9);
                params.width = (int) Math.min(params.height * 1.5, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8));
            } else {
                params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
                params.height = (int) Math.min(params.width * 1.5, (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8));
            }
            // The edited attributes only take effect once they are set back on the window.
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root element's layout_ attributes are not applied; the
        // size set in onContentChanged decides the window size.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug", "layout", mContext.getPackageName()), null, false);
        setContentView(contentView);
        // Every id is resolved by name, so the layout must define all of them. An unknown name
        // gives id 0, findViewById then returns null and setOnClickListener throws.
        ImageView close = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_close", "id", mContext.getPackageName()));
        close.setOnClickListener(new DismissClick(this));
        Button btn1 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn1", "id", mContext.getPackageName()));
        btn1.setOnClickListener(new IndulgenceNoticeClick(this));
        //实名认证
        Button btn2 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn2", "id", mContext.getPackageName()));
        btn2.setOnClickListener(new RealNameCertifyClick(this));
        //纳入防沉迷提示框展示
        Button btn3 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn3", "id", mContext.getPackageName()));
        btn3.setOnClickListener(new IndulgenceCertifiedTipsClick(this));
        //深度防沉迷登录时间合规性提示框展示
        Button btn4 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn4", "id", mContext.getPackageName()));
        btn4.setOnClickListener(new IndulgenceCertifiedClick(this));
        //未成年人防沉迷提示剩余时间
        Button btn5 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn5", "id", mContext.getPackageName()));
        btn5.setOnClickListener(new MinorRemainderTipsClick(this));
        //禁止充值触发投放弹窗
        Button btn6 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn6", "id", mContext.getPackageName()));
        btn6.setOnClickListener(new RechargeForbiddenClick(this));
        //充值额度超过规定 投放弹窗
        Button btn7 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn7", "id", mContext.getPackageName()));
        btn7.setOnClickListener(new Recharge50Click(this));
        Button btn8 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn8", "id", mContext.getPackageName()));
        btn8.setOnClickListener(new RechargeMonthlyLimitClick(this));
        Button btn9 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn9", "id", mContext.getPackageName()));
        //超过充值额度充值失败展示的法令文档
        btn9.setOnClickListener(new RechargeLimit18Click(this));
        Button btn10 = contentView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_indulgence_debug_btn10", "id", mContext.getPackageName()));
        // Buttons 9 and 10 use different listener classes but build the same pay-limit text.
        btn10.setOnClickListener(new RechargeLimit18NoticeClick(this));
    }

}
