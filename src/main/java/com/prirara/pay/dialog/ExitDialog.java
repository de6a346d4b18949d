/*
 * Shows a two-button confirm/cancel dialog whose style, layout and view ids are looked up by
 * resource name in the host app's package at runtime. Builder collects an optional title and
 * button texts. bindViews copies the non-empty ones over the layout's defaults and wires the
 * buttons to ExitConfirmListener and ExitCancelListener. Those listeners dismiss the dialog and
 * then call whichever listener was set here, so set the listeners before the dialog is shown.
 */
package com.prirara.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

public class ExitDialog extends Dialog {

    /**
     * Null when built with the one-argument constructor, in which case all texts come from the
     * layout.
     */
    private Builder builder;

    ConfirmListener confirmListener;
    CancelListener cancelListener;

    public ExitDialog(Context context) {
        this(context, null);
    }

    public ExitDialog(Context context, Builder builder) {
        this(context, context.getResources().getIdentifier("magic_pay_exit_dialog_style", "style", context.getPackageName()), builder);
    }

    public ExitDialog(Context context, int theme, Builder builder) {
        super(context, theme);
        this.builder = builder;
        Window window = getWindow();
        if (null != window) {
            // The no-title feature has to be requested before setContentView adds content, which
            // is why this runs first.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(context.getResources().getIdentifier("magic_pay_exit_layout", "layout", context.getPackageName()));
        // Back press and outside touches close the dialog without calling either listener, because
        // in this code the listeners are called from the button clicks.
        setCancelable(true);
        setTitle(null);
        setCanceledOnTouchOutside(true);

        bindViews(context);
    }

    private void bindViews(Context context) {
        TextView titleView = findViewById(context.getResources().getIdentifier("magic_pay_exit_title", "id", context.getPackageName()));
        // A null or empty string keeps the layout's own text; for example, setConfirmText("")
        // leaves the default label in place.
        if (null != builder && !TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
        TextView confirmView = findViewById(context.getResources().getIdentifier("magic_pay_exit_confirm", "id", context.getPackageName()));
        if (null != builder && !TextUtils.isEmpty(builder.confirmText)) {
            confirmView.setText(builder.confirmText);
        }
        TextView cancelView = findViewById(context.getResources().getIdentifier("magic_pay_exit_cancel", "id", context.getPackageName()));
        if (null != builder && !TextUtils.isEmpty(builder.cancelText)) {
            cancelView.setText(builder.cancelText);
        }
        confirmView.setOnClickListener(new ExitConfirmListener(this));
        cancelView.setOnClickListener(new ExitCancelListener(this));
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the same cancel settings again as the constructor when the dialog is first
        // created.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String confirmText;
        private String cancelText;

        /**
         * The Activity becomes the dialog's context; each call to build makes a new dialog from
         * the current values.
         */
        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setTitle2(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ExitDialog build() {
            return new ExitDialog(context, this);
        }

    }

    public interface ConfirmListener {
        void onConfirm(android.view.View view);
    }

    public interface CancelListener {
        void onCancel(android.view.View view);
    }
}
