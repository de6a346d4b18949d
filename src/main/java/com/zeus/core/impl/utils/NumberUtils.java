/*
 * Checks whether text is an integer, decimal or boolean, and parses whole numbers with 0 as the
 * result for anything bad.
 */
package com.zeus.core.impl.utils;

public class NumberUtils {

    /**
     * An optional minus sign followed by digits only.
     */
    public static boolean isNumber(String str) {
        // The whole string must match: "12" and "-3" pass; "", "+3", " 3" and "1.0" fail.
        return str != null && str.matches("-?\\d+");
    }

    /**
     * An integer or a decimal number such as "1.5" or "-0.25".
     */
    public static boolean isFloat(String str) {
        // The fraction needs digits on both sides: "1.5" passes, "1." and ".5" fail.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isBoolean(String str) {
        // Case is ignored ("TRUE" passes); null is false.
        return "true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str);
    }

    /**
     * 0 when the text is not a number in range.
     */
    public static int parseInt(String str) {
        try {
            // Surrounding spaces are trimmed first. null, "", "abc" and values past the int range,
            // such as "3000000000", all give 0.
            return Integer.parseInt(str == null ? "" : str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String str) {
        try {
            // Same rules as parseInt over the long range; overflow and bad text give 0.
            return Long.parseLong(str == null ? "" : str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
