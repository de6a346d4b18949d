/*
 * Common base for the SDK's dialogs: it resolves its theme by name at run time, hides the title
 * bar, applies the cancelable flag and records the orientation. When shown, it registers itself
 * with a ZeusDialogActivity host, if that is its context, so the host can dismiss it.
 */
package com.zeus.core.impl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;

/**
 * Base of the SDK dialogs. The boolean given to the constructors is "cancelable": whether Back
 * closes the dialog. mLandscape is not passed in: it is read from the screen's orientation when
 * the dialog is built, and the subclasses size their windows from it.
 */
public class BaseDialog extends Dialog {

    protected static final String TAG = "com.zeus.core.impl.ui.dialog.BaseDialog";

    public Context mContext;
    protected boolean mLandscape;

    public BaseDialog(Context context, boolean cancelable) {
        // The theme is looked up by name with getIdentifier; if the style is absent the id is 0,
        // and Dialog then falls back to the context's default dialog theme.
        this(context, context.getResources().getIdentifier("ZeusDialogTheme", "style", context.getPackageName()), cancelable);
    }

    public BaseDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        mContext = context;
        mLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // requestWindowFeature must run before any content view is set, so it is done in the
        // constructor, ahead of a subclass's onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
    }

    @Override
    public void show() {
        super.show();
        // The dialog host keeps the dialog it shows, so that it can close it.
        if (mContext instanceof ZeusDialogActivity) {
            ((ZeusDialogActivity) mContext).dialog = this;
        }
    }
}
