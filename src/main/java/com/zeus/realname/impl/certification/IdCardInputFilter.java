/*
 * Limits ID-card input to letters and digits, at most 18 characters in total, with letters
 * accepted only once 17 characters are already present. Returning null keeps the typed text and
 * returning an empty string drops it. On devices whose manufacturer string contains samsung, only
 * the letter-and-digit check applies.
 */
package com.zeus.realname.impl.certification;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zeus.core.impl.utils.DeviceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class IdCardInputFilter implements InputFilter {
    final RealNameDialog dialog;

    IdCardInputFilter(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.toString();
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = Pattern.compile("[A-Za-z0-9]+").matcher(text);
        if (!matcher.matches()) {
            return "";
        }

        String manufacture = DeviceUtils.getManufacture();
        if (!TextUtils.isEmpty(manufacture) && manufacture.contains("samsung")) {
            return null;
        }

        String destText = dest.toString();
        int length = !TextUtils.isEmpty(destText) ? destText.length() : 0;
        if (text.length() > 18 - length) {
            return "";
        }

        // Example: with 16 characters present, typing X is dropped; with 17 present it is kept.
        if (length < 17) {
            matcher = Pattern.compile("[0-9]+").matcher(text);
            if (!matcher.matches()) {
                return "";
            }
        }

        return null;
    }
}
