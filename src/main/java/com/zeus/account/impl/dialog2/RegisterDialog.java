/*
 * Shows an account-registration form with id, password and repeat-password fields plus close and
 * confirm buttons, and sizes it to the screen whenever its content is set. Its package-private
 * fields are shared with the helper classes in this package. The id filter reads
 * sensitiveWordFilter. The confirm listener reads all three fields, sets registering, and may
 * dismiss the dialog and notify listener. The confirm listener skips a null listener, so a result
 * reaches only one given through setListener.
 */
package com.zeus.account.impl.dialog2;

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

import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.SensitiveWordUtils;

public class RegisterDialog extends BaseDialog {

    OnAccountRegisterListener listener;
    EditText accountIdField;
    EditText passwordField;
    EditText confirmPasswordField;
    /**
     * Set by the confirm listener just before the register request is sent.
     */
    boolean registering;
    SensitiveWordUtils sensitiveWordFilter;

    public RegisterDialog(Context context) {
        this(context, false);
    }

    public RegisterDialog(Context context, boolean isLandscapeMode) {
        super(context, isLandscapeMode);
    }

    public RegisterDialog setListener(OnAccountRegisterListener l) {
        listener = l;
        return this;
    }

    /**
     * Uses the same sizing as the login dialog. In landscape the height is 85% of the screen
     * height, and the width is 1.5 times that, capped at 80% of the screen width. A 2340x900
     * screen gives height 765 and width min(1147.5, 1872), truncated to 1147. In portrait only the
     * width changes, to 95% of the screen width.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (mLandscape) {
                int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.85);
                int width = (int) Math.min(height * 1.5, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8));
                params.width = width;
                params.height = height;
            } else {
                params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
            }
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All resources are found by name in the app's package at runtime. Each named view must
        // exist, and the layout's root must be a LinearLayout.
        LinearLayout parent = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources()
                .getIdentifier("zeus_dialog_account_register", "layout", mContext.getPackageName()), null,
                false);
        setContentView(parent);
        // 1.账号
        accountIdField = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_register_id", "id", mContext.getPackageName()));
        accountIdField.setFilters(new InputFilter[]{new RegisterIdInputFilter(this)});
        accountIdField.addTextChangedListener(new RegisterTextWatcher(this));
        // 2.密码
        passwordField = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_register_password", "id", mContext.getPackageName()));
        passwordField.setFilters(new InputFilter[]{new RegisterPasswordInputFilter(this)});
        // The two password fields use separate filters with the same rules. The confirm listener
        // later checks that their texts match.
        confirmPasswordField = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_register_password2", "id", mContext.getPackageName()));
        confirmPasswordField.setFilters(new InputFilter[]{new RegisterConfirmPasswordInputFilter(this)});
        // 3.关闭按钮
        ImageView closeBtn = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_register_close", "id", mContext.getPackageName()));
        // The close button must be an ImageView, because the lookup result is assigned to that
        // type.
        closeBtn.setOnClickListener(new RegisterCloseClickListener(this));
        // 4.ensure
        View ensureBtn = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_register_ensure", "id", mContext.getPackageName()));
        ensureBtn.setOnClickListener(new RegisterEnsureClickListener(this));
    }

}
