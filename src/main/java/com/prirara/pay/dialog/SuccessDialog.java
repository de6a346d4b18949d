/*
 * Shows a non-cancelable success dialog whose finish button displays a countdown in seconds and
 * which closes itself when the count runs out. On show, SuccessShowListener draws the starting
 * value and queues the first tick. SuccessHandler then redraws the text and queues the next tick
 * each second. When the value drops below zero, cancelCountdown dismisses the dialog and the
 * CloseListener is notified.
 */
package com.prirara.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 通用成功对话框，倒计时自动消失
 */

public class SuccessDialog extends Dialog {

    static final String TAG = "com.prirara.pay.a.e.n";
    private Handler handler;

    CloseListener closeListener;

    /**
     * The starting number of seconds. With 5, the button reads 5, 4, 3, 2, 1 and 0 one second
     * apart, and the dialog closes about six seconds after it appears.
     */
    int countdown = 5;

    private Button finishButton;

    public SuccessDialog(Context context) {
        this(context,
                context.getResources().getIdentifier("magic_pay_exit_dialog_style", "style", context.getPackageName()));
    }


    public SuccessDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        if (null != window) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(context.getResources().getIdentifier("magic_pay_success_layout", "layout", context.getPackageName()));
        // Back press and outside touches do nothing, so the dialog ends through the countdown or
        // through the close image and finish button listeners.
        setCancelable(false);
        setTitle(null);
        setCanceledOnTouchOutside(false);

        bindViews(context);
        handler = new SuccessHandler(this);
    }

    private void bindViews(Context context) {
        setOnShowListener(new SuccessShowListener(this));
        setOnDismissListener(new SuccessDismissListener(this));
        ImageView close = findViewById(context.getResources().getIdentifier("magic_pay_success_close", "id", context.getPackageName()));
        close.setOnClickListener(new SuccessCloseClickListener(this));
        finishButton = findViewById(context.getResources().getIdentifier("magic_pay_finish", "id", context.getPackageName()));
        // Draws the starting count before the dialog is shown, e.g. "(5s)" in the label.
        finishButton.setText(String.format("去使用(%1$ss)", countdown));
        finishButton.setOnClickListener(new SuccessFinishClickListener(this));
    }

    void sendCountdownMessage(int countdown) {
        if (null != handler) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = countdown;
            // Each tick carries the next value to display and is delivered 1000 ms later to
            // SuccessHandler.handleMessage.
            handler.sendMessageDelayed(message, 1000);
        }
    }

    final void cancelCountdown() {
        if (null != handler) {
            // A null token removes every pending message and callback, so no queued tick fires
            // after this.
            handler.removeCallbacksAndMessages(null);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    final void updateButtonText(int countdown) {
        if (null != finishButton) {
            finishButton.setText(String.format("去使用(%1$ss)", countdown));
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface CloseListener {
        void onClose();
    }

}
