/*
 * Builds its whole view from resources looked up by name in the host package, then switches
 * between the spinner and result panels with showLoading and showResult. The rotation animation
 * and click listeners are package fields, so the small listener classes, each handed this dialog,
 * can reach them. Callers plug in behaviour for the result buttons through the chained setters.
 */
package com.prirara.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Modal loading dialog with two panels: a spinning loading view and a result view with finish and
 * cancel buttons.
 */
public class LoadingDialog extends Dialog {

    /**
     * Log tag shared by the show and dismiss listeners in this package.
     */
    static final String TAG = "com.prirara.pay.a.e.e";

    private View loadingView;
    /**
     * Package-visible, like rotateAnimation, so the show and dismiss listeners built with this
     * dialog can reach them.
     */
    ImageView loadingImage;
    Animation rotateAnimation;
    private View resultView;

    /**
     * Set by the chained setters, null until then, and stored as given.
     */
    View.OnClickListener cancelClickListener;
    View.OnClickListener finishClickListener;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String text) {
        // The theme id comes from a style looked up by name; Resources.getIdentifier returns 0
        // when the name is absent.
        this(context, context.getResources().getIdentifier("magic_pay_exit_dialog_style", "style", context.getPackageName()), text);
    }

    public LoadingDialog(Context context, int theme, String text) {
        super(context, theme);
        // getWindow can be null, so the no-title and transparent settings are applied only when a
        // window exists.
        Window window = getWindow();
        if (null != window) {
            // requestFeature must come before setContentView, or the window throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Resources are looked up by name at runtime, so the host app must ship these layout, id
        // and style names.
        setContentView(context.getResources().getIdentifier("magic_pay_loading_layout", "layout", context.getPackageName()));
        // Not cancelable by back or outside touch; only the result buttons lead the caller out.
        setCancelable(false);
        setTitle(null);
        setCanceledOnTouchOutside(false);
        loadingView = findViewById(context.getResources().getIdentifier("magic_pay_loading_layout", "id", context.getPackageName()));
        // Made visible here even though showLoading below does the same, so the loader shows even
        // if the layout hid it.
        loadingView.setVisibility(View.VISIBLE);
        TextView textView = findViewById(context.getResources().getIdentifier("magic_pay_loading_title", "id", context.getPackageName()));
        // Null or empty text keeps the layout's default title.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        loadingImage = findViewById(context.getResources().getIdentifier("magic_pay_loading_img", "id", context.getPackageName()));
        // One full turn around the image centre (0.5, 0.5 relative) every 1000 ms. It repeats
        // forever at constant speed.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Registered in the constructor so they are in place before the first show.
        setOnShowListener(new LoadingShowListener(this));
        setOnDismissListener(new LoadingDismissListener(this));
        // Looked up before showLoading so it can be hidden there.
        resultView = findViewById(context.getResources().getIdentifier("magic_pay_loading_result_check_layout", "id", context.getPackageName()));
        // The dialog always opens on the loading panel, with the result panel hidden.
        showLoading();
        View finishView = findViewById(context.getResources().getIdentifier("magic_pay_loading_result_finish", "id", context.getPackageName()));
        // The button listeners receive this dialog, not a caller's listener, so the buttons are
        // wired even before the setters run.
        finishView.setOnClickListener(new LoadingFinishListener(this));
        View cancelView = findViewById(context.getResources().getIdentifier("magic_pay_loading_result_cancel", "id", context.getPackageName()));
        cancelView.setOnClickListener(new LoadingCancelListener(this));
    }

    /**
     * Returns this for chaining, e.g. new
     * LoadingDialog(ctx).setCancelClickListener(a).setFinishClickListener(b).
     */
    public LoadingDialog setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public LoadingDialog setFinishClickListener(View.OnClickListener finishClickListener) {
        this.finishClickListener = finishClickListener;
        return this;
    }

    /**
     * Shows the spinner panel and hides the result panel. Null views are skipped.
     */
    public void showLoading() {
        // The result panel is hidden before the loader is shown, so only one panel is visible once
        // the call returns.
        if (null != resultView) {
            resultView.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the result panel with its buttons and hides the spinner panel.
     */
    public void showResult() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
        if (null != resultView) {
            resultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeated here so the non-cancelable setting also holds when the dialog is created.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


}
