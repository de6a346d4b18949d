/*
 * Shows an account-login form with id and password fields, a close button and a confirm button,
 * and sizes it to the screen whenever its content is set. Its package-private fields are state
 * shared with the helper classes in this package. The input filters read sensitiveWordFilter. The
 * confirm listener reads both fields and sets loggingIn. The close listener and LoginCallback
 * dismiss the dialog and notify listener. Every notifier skips a null listener, so results reach
 * only a listener given through setListener.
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

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.SensitiveWordUtils;

public class LoginDialog extends BaseDialog {

    OnAccountLoginListener listener;
    EditText accountIdField;
    EditText passwordField;
    /**
     * Becomes true once a login request has been sent; the close button then skips its cancel
     * report.
     */
    boolean loggingIn;
    SensitiveWordUtils sensitiveWordFilter;

    public LoginDialog(Context context) {
        this(context, false);
    }

    public LoginDialog(Context context, boolean isLandscapeMode) {
        super(context, isLandscapeMode);
    }

    public LoginDialog setListener(OnAccountLoginListener l) {
        listener = l;
        return this;
    }

    /**
     * Resizes the window each time content is set. In landscape the height is 85% of the screen
     * height, and the width is 1.5 times that height, capped at 80% of the screen width. For
     * example, a 2340x1080 screen gives height 918 and width min(1377, 1872) = 1377. In portrait
     * only the width changes, to 95% of the screen width, e.g. 1026 for a 1080-pixel width.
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
        // The layout and view ids are looked up by name in the app's package at runtime. The
        // layout's root must therefore be a LinearLayout, and each named view must exist in it.
        LinearLayout parent = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources()
                .getIdentifier("zeus_dialog_account_login", "layout", mContext.getPackageName()), null,
                false);
        setContentView(parent);
        // 1.账号
        accountIdField = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_login_id", "id", mContext.getPackageName()));
        // setFilters replaces any filters declared in the layout, so this id filter is the only
        // one on the field.
        accountIdField.setFilters(new InputFilter[]{new LoginIdInputFilter(this)});
        accountIdField.addTextChangedListener(new LoginTextWatcher(this));
        // 2.密码
        passwordField = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_login_password", "id", mContext.getPackageName()));
        passwordField.setFilters(new InputFilter[]{new LoginPasswordInputFilter(this)});
        // 3.关闭按钮
        ImageView closeBtn = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_login_close", "id", mContext.getPackageName()));
        // The close button must be an ImageView, because the lookup result is assigned to that
        // type.
        closeBtn.setOnClickListener(new LoginCloseClickListener(this));
        // 4.ensure
        View ensureBtn = parent.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_account_login_ensure", "id", mContext.getPackageName()));
        ensureBtn.setOnClickListener(new LoginEnsureClickListener(this));
    }

}
