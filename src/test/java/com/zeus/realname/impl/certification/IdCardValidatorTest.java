/*
 * Checks IdCardValidator against numbers built here with the same weighted checksum. It covers
 * format, check character, birth date, gender, and age in whole years. Birth dates are counted
 * back from today, so the expected ages hold whenever the test runs.
 */
package com.zeus.realname.impl.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IdCardValidatorTest {

    /**
     * Weights for the 17 leading digits; the weighted sum modulo 11 picks the check character from
     * CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** An ID number of a person born the given number of years and days before today. */
    private static String idBornBefore(int years, int days, char sexDigit) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, -days);
        // Six digits, an eight-digit birth date, "12" and the sex digit make 17 characters; the
        // fixed locale keeps the date format independent of the default.
        String first17 = "110105" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime()) + "12" + sexDigit;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // For 11010519491231002 the sum is 167, and 167 % 11 = 2 picks X, which gives the valid
        // number asserted below.
        return first17 + CHECK_CODES.charAt(sum % 11);
    }

    @Test
    public void checksumAndFormatAreChecked() {
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002x"));
        // 29 February 2008 exists, since 2008 is a leap year.
        assertTrue(IdCardValidator.isValidIdCard("440304200802291234"));
        // wrong check character
        assertFalse(IdCardValidator.isValidIdCard("110105194912310021"));
        // no such date (2009 is not a leap year)
        assertFalse(IdCardValidator.isValidIdCard("440304200902291234"));
        // length and characters
        assertFalse(IdCardValidator.isValidIdCard("11010519491231002"));
        // 19 characters, a letter in first place, empty input and null input are all invalid.
        assertFalse(IdCardValidator.isValidIdCard("1101051949123100200"));
        assertFalse(IdCardValidator.isValidIdCard("X10105194912310020"));
        assertFalse(IdCardValidator.isValidIdCard(""));
        assertFalse(IdCardValidator.isValidIdCard(null));
        // The sex digit is the 17th character: odd 3 gives 1, even 4 gives 2, and an invalid
        // number gives 0.
        assertEquals(1, IdCardValidator.getGender(idBornBefore(20, 0, '3')));
        assertEquals(2, IdCardValidator.getGender(idBornBefore(20, 0, '4')));
        assertEquals(0, IdCardValidator.getGender("110105194912310021"));
    }

    @Test
    public void ageCountsWholeYears() {
        assertEquals(10, IdCardValidator.getAgeFromIdCard(idBornBefore(10, 0, '1')));
        // One day past the tenth birthday still counts as 10.
        assertEquals(10, IdCardValidator.getAgeFromIdCard(idBornBefore(10, 1, '1')));
        // the birthday is tomorrow: still 17
        assertEquals(17, IdCardValidator.getAgeFromIdCard(idBornBefore(18, -1, '1')));
        assertEquals(18, IdCardValidator.getAgeFromIdCard(idBornBefore(18, 0, '1')));
        // parseAge must agree with getAgeFromIdCard for the same number.
        assertEquals(IdCardValidator.getAgeFromIdCard(idBornBefore(12, 3, '2')),
                IdCardValidator.parseAge(idBornBefore(12, 3, '2')));
        // A number with a wrong check character gives -1 instead of an age.
        assertEquals(-1, IdCardValidator.getAgeFromIdCard("110105194912310021"));
        // from the birthday the query answer carries
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -30);
        String birthday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
        assertEquals(30, IdCardValidator.getAgeFromBirthday(birthday));
        // Moving 31 years forward puts the birthday one year in the future, which gives -1, as do
        // a dashed date, month 13 and null.
        c.add(Calendar.YEAR, 31);
        assertEquals(-1, IdCardValidator.getAgeFromBirthday(new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime())));
        assertEquals(-1, IdCardValidator.getAgeFromBirthday("1990-01-01"));
        assertEquals(-1, IdCardValidator.getAgeFromBirthday("19901332"));
        assertEquals(-1, IdCardValidator.getAgeFromBirthday(null));
    }
}
