/*
 * Progress dialog for the APK download, built through its builder and updated by
 * ApkDownloadListener. The layout and view ids are looked up by name at runtime in the host
 * package's resources. So zeus_dialog_update_progress_layout, zeus_dialog_update_progress and
 * zeus_dialog_update_tips must exist there.
 */
package com.zeus.core.impl.update;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

public class UpdateProgressDialog extends BaseDialog {

    private ProgressBar progressBar;
    private TextView tipsView;

    private UpdateProgressDialog(Context context, UpdateProgressDialogBuilder builder) {
        super(context, builder.cancelable);
        // getIdentifier returns 0 when no resource has that name.
        int layoutId = context.getResources().getIdentifier("zeus_dialog_update_progress_layout", "layout",
                context.getPackageName());
        View common = View.inflate(context, layoutId, null);
        // Sized to the full screen width and height. The 1.0 factor keeps both at 100 percent.
        int widthPixels = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 1.0);
        int heightPixels = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 1.0);
        addContentView(common, new ViewGroup.LayoutParams(widthPixels, heightPixels));
        initView(context);
    }

    private void initView(Context context) {
        int progressViewId = context.getResources().getIdentifier("zeus_dialog_update_progress", "id",
                context.getPackageName());
        progressBar = findViewById(progressViewId);
        // The maximum is 100, so updateProgress expects a percentage.
        progressBar.setMax(100);

        int tipsViewId = context.getResources().getIdentifier("zeus_dialog_update_tips", "id", context.getPackageName());
        tipsView = findViewById(tipsViewId);
    }

    /**
     * Sets the message text and the bar position. progress is a 0 to 100 percentage on the bar set
     * up in initView.
     */
    public void updateProgress(String message, int progress) {
        tipsView.setText(message);
        progressBar.setProgress(progress);
    }


    public static class UpdateProgressDialogBuilder {
        private Context context;
        /**
         * Stays false when setCancelable is never called.
         */
        private boolean cancelable;

        public UpdateProgressDialogBuilder(Context context) {
            this.context = context;
        }

        public UpdateProgressDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpdateProgressDialog build() {
            return new UpdateProgressDialog(context, this);
        }
    }
}
