/*
 * A non-cancelable dialog that inflates the zeus_dialog_loading layout by name and then fills in
 * or hides its message line.
 */
package com.zeus.core.impl.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Spinner with a short text, shown while a request runs. Back does not close it; the code that
 * started the request dismisses it.
 */
public class LoadingDialog extends BaseDialog {

    private final String message;

    public LoadingDialog(Context context, String message) {
        super(context, false);
        // Together with cancelable false from the constructor, this stops both Back and a touch
        // outside from closing it.
        setCanceledOnTouchOutside(false);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_loading", "layout", mContext.getPackageName()), null, false);
        setContentView(layout);
        TextView messageView = layout.findViewById(mContext.getResources().getIdentifier("zeus_dialog_loading_message", "id", mContext.getPackageName()));
        // A null or empty message hides the text view, leaving only the rest of the layout
        // visible.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }
}
