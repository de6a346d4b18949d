/*
 * Watches the code field and calls loginWithCode from typing alone once every condition holds.
 */
package com.zeus.user.impl.phonelogin;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

import java.util.regex.Pattern;

/**
 * Logs in as soon as the sixth code digit is typed, when the number is complete and the agreement
 * box is ticked; otherwise the user submits with the confirm button.
 */
class CodeTextWatcher implements TextWatcher {

    final PhoneLoginDialog dialog;
    final CheckBox checkBox;

    CodeTextWatcher(PhoneLoginDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = s.toString();
        String mobile = dialog.numberInput.getText().toString();
        // Runs after every edit. It fires each time the code is exactly 6 characters long (digits
        // are not checked) and the number is 11 digits. With a 10-digit number or an unticked box
        // nothing happens, and a code that drops to 5 characters and returns to 6 fires again.
        if (code.length() == 6 && checkBox.isChecked()
                && Pattern.compile("[0-9]+").matcher(mobile).matches() && mobile.length() == 11) {
            dialog.loginWithCode(mobile, code);
        }
    }
}
