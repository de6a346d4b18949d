/*
 * Handles the indulgence dialog's main button. It dismisses the dialog, then picks confirm or
 * cancel by comparing the button's current text with the expected text given at construction.
 */
package com.zeus.indulgence.impl.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class ConfirmClickListener implements View.OnClickListener {

    final IndulgenceDialog dialog;
    final TextView textView;
    final String expectedText;

    ConfirmClickListener(IndulgenceDialog dialog, TextView textView, String expectedText) {
        this.dialog = dialog;
        this.textView = textView;
        this.expectedText = expectedText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String text = textView.getText().toString();
        // Only an exact, non-empty match confirms. When IndulgenceDialog has set the button to the
        // exit-game label, it differs from the expected real-name label, so the tap reports
        // cancel.
        if (!TextUtils.isEmpty(text) && text.equals(expectedText)) {
            if (dialog.callback != null) {
                dialog.callback.onConfirm();
            }
        } else {
            if (dialog.callback != null) {
                dialog.callback.cancel();
            }
        }
    }
}
