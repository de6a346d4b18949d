/*
 * Restricts name input to CJK ideographs and the middle dot, drops text that holds a sensitive
 * word while the dialog's filter is set, and caps the whole name at 15 characters. A middle dot
 * may not start the name. A second dot is refused when both the inserted text and the current text
 * already contain one.
 */
package com.zeus.realname.impl.certification;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zeus.core.impl.utils.SensitiveWordUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NameInputFilter implements InputFilter {
    final RealNameDialog dialog;

    NameInputFilter(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.toString();
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\·]+").matcher(text);
        if (!matcher.matches()) {
            return "";
        }

        if (dialog.sensitiveWordFilter != null) {
            if (dialog.sensitiveWordFilter.isContainsSensitiveWord(text, SensitiveWordUtils.maxMatchType)) {
                return "";
            }
        }

        String destText = dest.toString();
        if (!TextUtils.isEmpty(destText)) {
            // Example: with 14 characters present restLen is 1, so pasting two characters drops
            // both.
            int restLen = 15 - destText.length();
            if (text.length() > restLen) {
                return "";
            }

            boolean sourceHasDot = Pattern.compile(".*[\\·].*").matcher(text).matches();
            boolean destHasDot = Pattern.compile(".*[\\·].*").matcher(destText).matches();
            if (sourceHasDot && destHasDot) {
                return "";
            }
        } else {
            if (Pattern.compile("[\\·].*").matcher(text).matches()) {
                return "";
            }
        }

        return null;
    }
}
