/*
 * Text watcher on the login dialog's account field. It deletes sensitive words by rewriting the
 * field in place. It uses the dialog's sensitiveWordFilter and does nothing while that filter is
 * null.
 */
package com.zeus.account.impl.dialog2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zeus.core.impl.utils.SensitiveWordUtils;

/**
 * Strips sensitive words from the account id after each edit, when a filter is set.
 */
class LoginTextWatcher implements TextWatcher {

    final LoginDialog dialog;

    LoginTextWatcher(LoginDialog d) {
        dialog = d;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Empty text skips the filter, so clearing the field never causes a rewrite.
        if (!TextUtils.isEmpty(text) && dialog.sensitiveWordFilter != null) {
            // Each match is replaced by an empty string, so matched words are deleted rather than
            // masked.
            String filterText = dialog.sensitiveWordFilter.replaceSensitiveWord(text, SensitiveWordUtils.maxMatchType, "");
            if (!text.equals(filterText)) {
                // setText runs this watcher again; it stops once the text no longer changes.
                dialog.accountIdField.setText(filterText);
            }
        }
    }

}
