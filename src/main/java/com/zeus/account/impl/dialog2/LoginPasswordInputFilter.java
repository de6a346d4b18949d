/*
 * Restricts login password input to ASCII letters, digits and underscore, and caps it at 20
 * characters. It returns "" to reject an insertion or null to keep it.
 */
package com.zeus.account.impl.dialog2;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoginPasswordInputFilter implements InputFilter {

    final LoginDialog dialog;

    LoginPasswordInputFilter(LoginDialog d) {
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
        // The cap is checked only when the field already has text. With 18 characters present,
        // enableLength is 2, so "ab" is kept and "abc" is rejected.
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
