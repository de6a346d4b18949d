/*
 * Input filter for the SMS code field that accepts only digit insertions and limits them against
 * the text already present.
 */
package com.zeus.user.impl.phonelogin;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

class VerifyCodeFilter implements InputFilter {

    final PhoneLoginDialog dialog;

    VerifyCodeFilter(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
        String newChar = source.toString();
        if (TextUtils.isEmpty(newChar)) {
            return "";
        }
        if (!Pattern.compile("[0-9]+").matcher(newChar).matches()) {
            return "";
        }
        String input = dest.toString();
        if (!TextUtils.isEmpty(input)) {
            int existLen = input.length();
            // With four digits present, at most two more are accepted; the check runs only when
            // the field already has text.
            if (newChar.length() > 6 - existLen) {
                return "";
            }
        }
        // Returning null keeps the inserted text as typed, per the InputFilter contract.
        return null;
    }
}
