/*
 * encrypt and decrypt share one key derivation and one layout: 16 IV bytes, then the cipher text,
 * Base64-coded with the same flags. decrypt's input must therefore come from encrypt or follow
 * that layout. The key is derived again on every call from the current setting, so an override of
 * data_encrypt_key takes effect at once.
 */
package com.zeus.core.impl.net.crypto;

import android.util.Base64;

import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.log.api.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the protected request values (checksum, realInfo ...): AES-128/CBC/PKCS5Padding
 * with the key = first 16 bytes of SHA-256 of the setting "data_encrypt_key", a random 16-byte IV
 * put in front of the cipher text, the whole written as URL-safe Base64 without padding or line
 * breaks (so it can go into a query string as it is). The gateway decodes it with the same setting.
 */
public class DataEncryptor {

    private static final String TAG = "com.zeus.core.impl.net.crypto.DataEncryptor";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * URL-safe alphabet (- and _), no line breaks and no trailing =; decoding must use the same
     * flags.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(ZeusConfig.getString("data_encrypt_key").getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        return new SecretKeySpec(key, "AES");
    }

    /**
     * The encoded text, or "" when the text is null or encoding fails.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call makes the same text encrypt to different output every
            // time; decrypt reads the IV back from the front.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // The IV plus the padded data. For example, a 20-byte text pads to 32, so out is 48
            // bytes and the Base64 text is 64 characters.
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, FLAGS);
        } catch (Exception e) {
            LogUtils.e(TAG, "[encrypt] " + e.getMessage());
            return "";
        }
    }

    /**
     * Reverse of encrypt (used for the SDK's own encoded asset files).
     */
    public static String decrypt(String encoded) throws Exception {
        // Unlike encrypt, errors propagate to the caller: bad Base64 or input shorter than 16
        // bytes throws here.
        byte[] in = Base64.decode(encoded, FLAGS);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
        // The cipher text starts after the 16 IV bytes; a wrong key or damaged data usually fails
        // the padding check and throws.
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
