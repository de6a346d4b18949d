/*
 * Two-step confirmation dialog for deleting the account, inflated from layout and id names looked
 * up at runtime in the app's package. The close and cancel buttons only close it. The continue
 * button goes to DestroyContinueClickListener, which uses the confirmed flag and the activity kept
 * here to ask twice before calling AccountController.sendAccountDestroy.
 */
package com.zeus.user.impl.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ui.dialog.BaseDialog;

public class AccountDestroyDialog extends BaseDialog {

    /**
     * Activity used for the delete request; when the dialog was built from a non-activity context
     * it is the platform's current activity, taken at construction.
     */
    final Activity activity;
    /**
     * False until the first continue click and kept on this instance, so a newly built dialog asks
     * twice again.
     */
    boolean confirmed;

    public AccountDestroyDialog(Context context) {
        this(context, true);
    }

    public AccountDestroyDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        setCanceledOnTouchOutside(cancelable);
        activity = context instanceof Activity ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Landscape width is the smaller of 1.5 times 80% of the height and 80% of the width;
            // portrait width is 85% of the width. For a 1920x1080 landscape screen,
            // min(864*1.5=1296, 1536) gives 1296 px.
            params.width = (int) (mLandscape ? Math.min((int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8) * 1.5, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8)) : mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = mContext;
        setContentView((LinearLayout) LayoutInflater.from(context).inflate(context.getResources().getIdentifier("zeus_dialog_account_destroy", "layout", context.getPackageName()), null, false));
        initView(context);
    }

    private void initView(Context context) {
        findViewById(context.getResources().getIdentifier("zeus_dialog_account_destroy_close", "id", context.getPackageName())).setOnClickListener(new DestroyCloseClickListener(this));
        final TextView tipsView = findViewById(context.getResources().getIdentifier("zeus_dialog_account_destroy_tips", "id", context.getPackageName()));
        // The unchanged tips text is handed to the continue listener so it can prefix it when the
        // dialog is shown the second time.
        final String tips = context.getText(context.getResources().getIdentifier("zeus_account_destroy_tips", "string", context.getPackageName())).toString();
        tipsView.setText(tips);
        findViewById(context.getResources().getIdentifier("zeus_dialog_account_destroy_continue", "id", context.getPackageName())).setOnClickListener(new DestroyContinueClickListener(this, tipsView, tips));
        findViewById(context.getResources().getIdentifier("zeus_dialog_account_destroy_cancel", "id", context.getPackageName())).setOnClickListener(new DestroyCancelClickListener(this));
    }
}
