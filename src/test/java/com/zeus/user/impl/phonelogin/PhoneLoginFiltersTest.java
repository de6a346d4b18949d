/*
 * Exercises PhoneNumberFilter and VerifyCodeFilter by calling InputFilter.filter the way a text
 * field does when text is typed or pasted at the end. An empty result means the input is refused.
 * A null result from the code filter means the input is kept as typed.
 */
package com.zeus.user.impl.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the phone login fields: the number is digits only, starts with 1 and holds at most 11
 * digits ("+86" is dropped from a paste); the SMS code is digits only, at most 6.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFiltersTest {

    /**
     * Inserts input at the end of existing: dstart and dend are both existing.length(), so nothing
     * is replaced.
     */
    private static CharSequence type(android.text.InputFilter filter, String existing, String input) {
        SpannableStringBuilder dest = new SpannableStringBuilder(existing);
        return filter.filter(input, 0, input.length(), dest, existing.length(), existing.length());
    }

    @Test
    public void phoneNumberStartsWithOneAndKeepsDigitsOnly() {
        PhoneNumberFilter filter = new PhoneNumberFilter(null);
        assertEquals("138", type(filter, "", "138").toString());
        assertEquals("", type(filter, "", "238").toString());
        assertEquals("", type(filter, "13", "8a").toString());
        assertEquals("", type(filter, "13", " ").toString());
        // Only an empty field needs the leading 1.
        assertEquals("8", type(filter, "13", "8").toString());
    }

    @Test
    public void phoneNumberDropsCountryCodeAndStopsAtElevenDigits() {
        PhoneNumberFilter filter = new PhoneNumberFilter(null);
        assertEquals("13800000000", type(filter, "", "+8613800000000").toString());
        // With 10 digits present, one more digit is allowed. Two more would make 12, and the whole
        // input is refused rather than cut to fit.
        assertEquals("1", type(filter, "1380000000", "1").toString());
        assertEquals("", type(filter, "1380000000", "12").toString());
        assertEquals("", type(filter, "13800000000", "1").toString());
    }

    @Test
    public void verifyCodeKeepsAtMostSixDigits() {
        VerifyCodeFilter filter = new VerifyCodeFilter(null);
        // The code filter answers null to accept, while the phone filter returns the kept text
        // itself, as its toString() assertions show.
        assertNull(type(filter, "", "123456"));
        assertEquals("", type(filter, "", "12a"));
        assertNull(type(filter, "1234", "56"));
        // "1234" plus "567" would make 7 digits, so the whole insert is refused rather than
        // trimmed to 6.
        assertEquals("", type(filter, "1234", "567"));
        assertEquals("", type(filter, "123456", "7"));
    }
}
