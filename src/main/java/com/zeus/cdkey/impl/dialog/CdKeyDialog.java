/*
 * Shows a cd-key entry dialog whose layout and view ids are looked up by name in the host app's
 * resources. The input field gets CdKeyInputFilter, the close icon gets CancelClickListener and
 * the commit view gets SubmitClickListener. Those helpers read and write the package-private
 * input, submitting and listener fields directly. The submitting flag ties them together: submit
 * sets it, SubmitCallback clears it, and cancel reports only while it is false.
 */
package com.zeus.cdkey.impl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * 兑换码输入对话框
 */
public class CdKeyDialog extends BaseDialog {

    static final String TAG = "com.zeus.cdkey.impl.a.a.e";

    EditText input;

    /**
     * True from the moment a request is sent until SubmitCallback receives its result; it blocks
     * double submission and suppresses the cancel callback.
     */
    boolean submitting;

    OnUseCdKeyListener listener;

    public CdKeyDialog(Context context) {
        this(context, false);
    }

    public CdKeyDialog(Context context, boolean landscape) {
        super(context, landscape);
    }

    public CdKeyDialog setListener(OnUseCdKeyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // mLandscape and mContext come from BaseDialog. Landscape example: a 2340x1080 screen
            // gives height 864 and width min(1296, 1872) = 1296. Portrait only sets the width, to
            // 95% of the screen width.
            if (mLandscape) {
                int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                layoutParams.width = (int) Math.min(height * 1.5, mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                layoutParams.height = height;
            } else {
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
            }
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 for an unknown name, so the layout and all three view ids must
        // exist under these names in the app package.
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier("zeus_dialog_cd_key", "layout", mContext.getPackageName()), null, false);
        setContentView(dialogLayout);
        input = dialogLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cd_key_input", "id", mContext.getPackageName()));
        input.setFilters(new InputFilter[]{new CdKeyInputFilter(this)});
        ImageView close = dialogLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cd_key_close", "id", mContext.getPackageName()));
        close.setOnClickListener(new CancelClickListener(this));
        View submitView = dialogLayout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_cd_key_commit", "id", mContext.getPackageName()));
        submitView.setOnClickListener(new SubmitClickListener(this));
    }

}
