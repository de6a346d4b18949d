/*
 * Confirmation dialog for phone login, sized to the screen and given continue and retry actions.
 * Its layout and views are resolved by resource name at runtime. Clicks go to
 * TipsContinueClickListener and TipsRetryClickListener, and callers supply the decision handler
 * through setListener. LoginResultCallback and ConfirmDialogListener use it to confirm or discard
 * a login for a different account.
 */
package com.zeus.user.impl.phonelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

public class PhoneLoginTipsDialog extends BaseDialog {

    /**
     * Decision handler set by setListener; it may be null until a caller sets one.
     */
    Listener2 listener;

    public PhoneLoginTipsDialog(Context context) {
        super(context, false);
    }

    /**
     * Returns this dialog so the call can be chained with show().
     */
    public PhoneLoginTipsDialog setListener(Listener2 listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Landscape takes the smaller of 1.35 times the screen height and 90% of the width;
            // for example 2340x1080 gives min(1458, 2106) = 1458. Portrait takes 95% of the width,
            // so 1080 becomes 1026.
            params.width = (int) (mLandscape
                ? Math.min(
                mContext.getResources().getDisplayMetrics().heightPixels * 0.9
                    * 1.5,
                (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9))
                : mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Resources are looked up by name in the host package; getIdentifier returns 0 when a name
        // is absent.
        int layoutId = mContext.getResources()
            .getIdentifier("zeus_dialog_phone_login_tips", "layout", mContext.getPackageName());
        LinearLayout layout = (LinearLayout) inflater.inflate(layoutId, null, false);
        setContentView(layout);

        int continueId = mContext.getResources().getIdentifier(
            "zeus_dialog_phone_login_tips_continue", "id", mContext.getPackageName());
        TextView continueText = layout.findViewById(continueId);
        // Both actions are made visible explicitly, so the layout's default visibility does not
        // matter.
        continueText.setVisibility(View.VISIBLE);
        continueText.setOnClickListener(new TipsContinueClickListener(this));

        int retryId = mContext.getResources()
            .getIdentifier(
                "zeus_dialog_phone_login_tips_retry", "id", mContext.getPackageName());
        TextView retryText = layout.findViewById(retryId);
        retryText.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(new TipsRetryClickListener(this));
    }

    /**
     * Two-way decision callback that ConfirmDialogListener implements for this dialog.
     */
    public interface Listener2 {

        void onConfirm();

        void onCancel();
    }
}
