package com.zeus.realname.impl.certification;

import android.text.TextUtils;

import com.zeus.core.impl.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of the 18-character resident ID number: birth date at positions 7-14, sex in the 17th
 * character (odd = male), check character computed from the first 17 digits.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || !idCard.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        if (parseBirthday(idCard.substring(6, 14)) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * Age in whole years today, or -1 when the number is not valid.
     */
    public static int getAgeFromIdCard(String idCard) {
        if (!isValidIdCard(idCard)) {
            return -1;
        }
        return getAgeFromBirthday(idCard.substring(6, 14));
    }

    /**
     * Same as getAgeFromIdCard.
     */
    public static int parseAge(String idCard) {
        return getAgeFromIdCard(idCard);
    }

    /**
     * Age in whole years today for a birthday written yyyyMMdd, or -1 when it is not a past date.
     */
    public static int getAgeFromBirthday(String birthday) {
        Calendar birth = parseBirthday(birthday);
        if (birth == null) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(DateUtils.getCurrentTimeMillis());
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less until this year's birthday has come.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 1 male, 2 female, 0 when the number is not valid.
     */
    public static int getGender(String idCard) {
        if (!isValidIdCard(idCard)) {
            return 0;
        }
        return (idCard.charAt(16) - '0') % 2 == 1 ? 1 : 2;
    }

    private static Calendar parseBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday) || !birthday.matches("(19|20)[0-9]{6}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
