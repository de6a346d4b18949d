/*
 * Screens each insertion into the register id field. It returns "" to reject the insertion whole,
 * or null to keep it unchanged.
 */
package com.zeus.account.impl.dialog2;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zeus.core.impl.utils.SensitiveWordUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterIdInputFilter implements InputFilter {

    final RegisterDialog dialog;

    RegisterIdInputFilter(RegisterDialog d) {
        dialog = d;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inputStr = source.toString();
        if (TextUtils.isEmpty(inputStr)) {
            return "";
        }
        // Allows only characters from three Unicode ranges plus ASCII letters, digits and
        // underscore. One character outside these rejects the whole insertion, such as a paste.
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFFA-Za-z0-9_]+");
        Matcher matcher = pattern.matcher(inputStr);
        if (!matcher.matches()) {
            return "";
        }
        // This check is skipped while the dialog's filter is null.
        if (dialog.sensitiveWordFilter != null && dialog.sensitiveWordFilter.isContainsSensitiveWord(inputStr,
                SensitiveWordUtils.maxMatchType)) {
            return "";
        }
        // Caps the field at 15 characters, checked only when it already holds text. With 14
        // characters present, one more is allowed and a two-character paste is rejected.
        String inputBef = dest.toString();
        if (!TextUtils.isEmpty(inputBef)) {
            int inputBefLength = inputBef.length();
            int enableLength = 15 - inputBefLength;
            if (inputStr.length() > enableLength) {
                return "";
            }
        }
        return null;
    }

}
