/*
 * Inflates its layout by resource name in onCreate and hooks the confirm and cancel views to
 * ExitConfirmClickListener. It fixes its window width whenever the content changes, which
 * setContentView triggers. The listener is looked up at click time, so the order of setListener
 * and show does not matter.
 */
package com.zeus.core.impl.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * Asks whether the player really leaves the game after refusing the privacy policy: confirm
 * leaves (the listener decides what follows), cancel goes back to the policy dialog.
 */
public class ExitConfirmDialog extends BaseDialog {

    ExitConfirmListener listener;

    public interface ExitConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ExitConfirmDialog(Context context) {
        super(context, false);
        // Touching outside the window leaves it open.
        setCanceledOnTouchOutside(false);
    }

    public ExitConfirmDialog setListener(ExitConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Names are resolved through getIdentifier in the app's own package, so
        // zeus_dialog_exit_confirm and both button ids must be present there.
        View layout = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_exit_confirm", "layout", mContext.getPackageName()), null, false);
        setContentView(layout);
        layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_exit_confirm_confirm", "id", mContext.getPackageName()))
                .setOnClickListener(new ExitConfirmClickListener(this, true));
        layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_exit_confirm_cancel", "id", mContext.getPackageName()))
                .setOnClickListener(new ExitConfirmClickListener(this, false));
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int height = mContext.getResources().getDisplayMetrics().heightPixels;
            // For landscape the width is min(1.2 × height, 0.8 × width): 2400x1080 gives min(1296,
            // 1920) = 1296 px. In portrait it is 85% of the width, so 720 px gives 612 px.
            params.width = (int) (mLandscape ? Math.min(height * 0.8 * 1.5, width * 0.8) : width * 0.85);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
