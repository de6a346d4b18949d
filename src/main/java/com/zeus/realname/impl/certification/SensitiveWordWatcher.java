/*
 * Runs after each edit of the watched text. It hides the tip and re-enables the confirm button,
 * then removes sensitive words while the dialog's filter is set.
 */
package com.zeus.realname.impl.certification;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zeus.core.impl.utils.SensitiveWordUtils;

class SensitiveWordWatcher implements TextWatcher {
    final RealNameDialog dialog;

    SensitiveWordWatcher(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.tipsView.setVisibility(View.GONE);
        dialog.enterButton.setEnabled(true);
        String text = s.toString();
        if (!TextUtils.isEmpty(text) && dialog.sensitiveWordFilter != null) {
            String filterText = dialog.sensitiveWordFilter.replaceSensitiveWord(text, SensitiveWordUtils.maxMatchType, "");
            // setText fires this watcher again, but that second pass finds nothing to remove and
            // sets no text, so it ends after one extra call.
            if (!text.equals(filterText)) {
                dialog.nameInput.setText(filterText);
            }
        }
    }
}
