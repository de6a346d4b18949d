/*
 * Shows an exit-game dialog whose single button dismisses it and calls the ExitCallback. The
 * constructor inflates the layout and finds the button through resource names looked up at
 * runtime. onContentChanged then sizes the window width from the screen size and the landscape
 * flag held by BaseDialog.
 */
package com.zeus.indulgence.impl.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

public class ExitDialog extends BaseDialog {

    public interface ExitCallback {

        void exit();
    }

    /**
     * May be null; ExitClickListener checks it before calling exit.
     */
    ExitCallback callback;

    /**
     * Defaults to a non-cancelable dialog.
     */
    public ExitDialog(Context context, ExitCallback callback) {
        this(context, false, callback);
    }

    public ExitDialog(Context context, boolean cancelable, ExitCallback callback) {
        super(context, cancelable);
        this.callback = callback;
        LinearLayout rootContainer = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources()
                        .getIdentifier("zeus_dialog_indulgence_exit_game", "layout", mContext.getPackageName()), null,
                        false);
        setContentView(rootContainer);
        // The button's id shares its name with the layout, but getIdentifier resolves them
        // separately because the resource types differ.
        TextView exit = rootContainer.findViewById(mContext.getResources()
                .getIdentifier("zeus_dialog_indulgence_exit_game", "id", mContext.getPackageName()));
        exit.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = 0;
            if (mLandscape) {
                // In landscape the width is 1.2 times 80% of the screen height, capped at 80% of
                // the screen width. On a 2000x1000 px screen this gives min(800*1.2, 1600) = 960.
                // Height is left as the layout sets it.
                int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                int maxWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                width = (int) Math.min(maxHeight * 1.2, maxWidth);
            } else {
                int maxWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                width = maxWidth;
            }
            lp.width = width;
            window.setAttributes(lp);
        }
    }
}
