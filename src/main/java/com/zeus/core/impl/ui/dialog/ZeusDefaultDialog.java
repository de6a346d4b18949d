/*
 * Builds a prompt from the values gathered in Builder. The builder is kept and read only in
 * onCreate, when the zeus_dialog_default layout is inflated and its title, message, close mark and
 * two buttons are filled in. Each button gets a ButtonClickListener carrying the dialog and a
 * which code: positive, negative, or neutral for the close mark. onContentChanged then sizes the
 * window from the screen and from the orientation BaseDialog recorded. Layout and ids are resolved
 * by name through viewId, so they must exist in the host app's package.
 */
package com.zeus.core.impl.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Plain prompt with title, message, a confirm and a cancel button and an optional close mark,
 * built with ZeusDefaultDialog.Builder. A button without a listener just closes the dialog; a
 * button's listener closes it itself if it wants to.
 */
public class ZeusDefaultDialog extends BaseDialog {

    private final Builder builder;

    private ZeusDefaultDialog(Builder builder) {
        super(builder.activity, builder.cancelable);
        // One flag controls both Back and a touch outside, so a non-cancelable prompt can only be
        // closed from its buttons or from a visible close mark.
        setCanceledOnTouchOutside(builder.cancelable);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(mContext).inflate(viewId("zeus_dialog_default", "layout"), null, false);
        setContentView(layout);

        TextView titleView = layout.findViewById(viewId("zeus_dialog_default_title", "id"));
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView messageView = layout.findViewById(viewId("zeus_dialog_default_message", "id"));
        // Unlike the title, the message view is never hidden; a null message leaves it empty.
        messageView.setText(builder.message);

        View closeView = layout.findViewById(viewId("zeus_dialog_default_close", "id"));
        closeView.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
        // The close mark never has a listener, so a click on it always just dismisses the dialog.
        // When showClose is false, the mark is hidden, not removed.
        closeView.setOnClickListener(new ButtonClickListener(this, null, DialogInterface.BUTTON_NEUTRAL));

        TextView confirmView = layout.findViewById(viewId("zeus_dialog_default_confirm", "id"));
        bindButton(confirmView, builder.confirmText, builder.confirmListener, DialogInterface.BUTTON_POSITIVE);
        TextView cancelView = layout.findViewById(viewId("zeus_dialog_default_cancel", "id"));
        bindButton(cancelView, builder.cancelText, builder.cancelListener, DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged fires when setContentView in onCreate installs the layout, so the
        // window is sized right after it is built.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int height = mContext.getResources().getDisplayMetrics().heightPixels;
            // In landscape the width is the smaller of 1.2 times the screen height and 0.8 times
            // its width; for example, 2400x1080 gives min(1296, 1920) = 1296 px. In portrait it is
            // 85% of the width, so 1080 px wide gives 918 px. The cast drops any fraction.
            params.width = (int) (mLandscape ? Math.min(height * 0.8 * 1.5, width * 0.8) : width * 0.85);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * A button with null or empty text is hidden and gets no click handler, so a prompt can show
     * two buttons, one, or none.
     */
    private void bindButton(TextView button, String text, DialogInterface.OnClickListener listener, int which) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new ButtonClickListener(this, listener, which));
    }

    private int viewId(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public static class Builder {

        final Activity activity;
        String title;
        String message;
        /**
         * Back, touches outside and the close mark are all enabled unless the builder turns them
         * off.
         */
        boolean cancelable = true;
        boolean showClose = true;
        String confirmText;
        DialogInterface.OnClickListener confirmListener;
        String cancelText;
        DialogInterface.OnClickListener cancelListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        /**
         * The builder is kept by reference, so changes made after build but before the dialog's
         * first show still reach what onCreate displays.
         */
        public ZeusDefaultDialog build() {
            return new ZeusDefaultDialog(this);
        }
    }
}
