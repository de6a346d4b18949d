/*
 * Rejects any insertion made up entirely of CJK ideographs from the basic, extension A or
 * compatibility ranges by returning an empty replacement; returning null keeps other text
 * unchanged.
 */
package com.zeus.cdkey.impl.dialog;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CdKeyInputFilter implements InputFilter {

    final CdKeyDialog dialog;

    CdKeyInputFilter(CdKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.toString();
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF]+");
        Matcher matcher = pattern.matcher(input);
        // matches() needs the whole inserted chunk to match, so pasting 中文 is dropped but a1中 is
        // kept whole.
        return matcher.matches() ? "" : null;
    }

}
