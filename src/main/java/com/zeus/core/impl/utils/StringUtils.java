/*
 * Small string checks: exact membership in an array and whether text is only letters, digits and
 * underscores.
 */
package com.zeus.core.impl.utils;

public class StringUtils {

    public static boolean contain(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String s : array) {
            // value.equals(s) is called on the non-null value, so null entries in the array are
            // simply passed over.
            if (value.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a non-empty string of letters, digits and underscores only (event ids).
     */
    public static boolean isNormalStr(String str) {
        // The whole string must match, so "" and "a-b" fail.
        return str != null && str.matches("[A-Za-z0-9_]+");
    }
}
