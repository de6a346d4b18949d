/*
 * Applies the password rules to the register dialog's repeat-password field: only ASCII letters,
 * digits and underscore, at most 20 characters. It returns "" to reject an insertion or null to
 * keep it.
 */
package com.zeus.account.impl.dialog2;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterConfirmPasswordInputFilter implements InputFilter {

    final RegisterDialog dialog;

    RegisterConfirmPasswordInputFilter(RegisterDialog d) {
        dialog = d;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inputStr = source.toString();
        if (TextUtils.isEmpty(inputStr)) {
            return "";
        }
        Pattern pattern = Pattern.compile("[A-Za-z0-9_]+");
        Matcher matcher = pattern.matcher(inputStr);
        if (!matcher.matches()) {
            return "";
        }
        // Only an insertion into a non-empty field is measured. With 20 characters present,
        // enableLength is 0, so any further character is rejected.
        String inputBef = dest.toString();
        if (!TextUtils.isEmpty(inputBef)) {
            int inputBefLength = inputBef.length();
            int enableLength = 20 - inputBefLength;
            if (inputStr.length() > enableLength) {
                return "";
            }
        }
        return null;
    }

}
