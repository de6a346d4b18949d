/*
 * Hashes strings or byte arrays with a named MessageDigest algorithm and renders the result as
 * lower-case hex. The public wrappers fix the algorithm name and route to two private helpers that
 * share the hex step. Any failure is logged and yields null.
 */
package com.zeus.core.impl.support;

import com.zeus.log.api.LogUtils;

import java.security.MessageDigest;

public class DigestUtils {

    private static final String TAG = "com.zeus.core.impl.a.o.d";

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero: byte
            // 0x0A gives "10a" and then "0a". Masking with 0xFF first turns -1 into 255, giving
            // "1ff" and then "ff".
            ret.append(Integer.toHexString(bytes[i] & 0xFF | 0x100).substring(1, 3));
        }

        return ret.toString();
    }

    private static String digestString(String input, String algorithm) {
        // Null, empty or whitespace-only input returns null without hashing.
        if (input != null && input.trim().length() != 0) {
            // A null or blank algorithm name falls back to MD5.
            algorithm = algorithm == null || algorithm.trim().length() == 0 ? "MD5" : algorithm;

            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.reset();
                messageDigest.update(input.getBytes("UTF-8"));
                return toHex(messageDigest.digest());
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception:", e);
            }

            return null;
        } else {
            return null;
        }
    }

    private static String digestBytes(byte[] bytes, String algorithm) {
        // Unlike the string path, there is no emptiness check here, so an empty array is hashed
        // normally.
        algorithm = algorithm == null || algorithm.trim().length() == 0 ? "MD5" : algorithm;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.reset();
            messageDigest.update(bytes);
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }

        return null;
    }

    public static String md5(String input) {
        return digestString(input, "md5");
    }

    public static String md5(byte[] bytes) {
        return digestBytes(bytes, "md5");
    }

    public static String sha1(String input) {
        // The name "sha" is passed as given; if the provider does not accept it, the exception is
        // logged and null is returned.
        return digestString(input, "sha");
    }

}
