/*
 * Input filter for the phone number field that accepts only digits, strips a leading +86, requires
 * the first digit to be 1 and caps the field at 11 digits.
 */
package com.zeus.user.impl.phonelogin;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

class PhoneNumberFilter implements InputFilter {

    final PhoneLoginDialog dialog;

    PhoneNumberFilter(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
        String newChar = source.toString();
        // An empty source is a deletion; returning an empty replacement accepts it.
        if (TextUtils.isEmpty(newChar)) {
            return "";
        }
        // A pasted "+8613812345678" becomes "13812345678" before the digit check.
        if (newChar.startsWith("+86")) {
            newChar = newChar.replace("+86", "");
        }
        if (!Pattern.compile("[0-9]+").matcher(newChar).matches()) {
            return "";
        }
        String number = dest.toString();
        if (!TextUtils.isEmpty(number)) {
            int existLen = number.length();
            // With seven digits already present, at most four more are accepted; a longer
            // insertion is rejected as a whole.
            if (newChar.length() > 11 - existLen) {
                return "";
            }
        } else {
            // On an empty field the first insertion must start with 1.
            if (!newChar.startsWith("1")) {
                return "";
            }
        }
        return newChar;
    }
}
