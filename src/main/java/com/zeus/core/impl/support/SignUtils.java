/*
 * Builds request signatures and checks RSA signatures. buildQueryString turns a map into key=value
 * pairs in ascending key order. generateSign hashes that string plus a configured secret with MD5.
 * verifySignature decodes a Base64 X.509 public key and a Base64 signature and checks them against
 * the text.
 */
package com.zeus.core.impl.support;

import android.text.TextUtils;
import android.util.Base64;

import com.zeus.core.impl.config.ZeusConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

    public static String buildQueryString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        List<String> keys = new ArrayList<>(map.keySet());
        // Sorting makes the output independent of map iteration order: {b=2, a=1} gives "a=1&b=2".
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            // Pairs with a null or empty value are left out of the string.
            if (!TextUtils.isEmpty(value)) {
                sb.append(key);
                sb.append("=");
                sb.append(value);
                if (i < (keys.size() - 1)) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    /**
     * MD5 (hex) of the sorted query string of the params followed by the setting "app_secret";
     * the gateway checks it with the same secret.
     */
    public static String generateSign(Map<String, String> params) {
        // The secret is appended directly after the query string, with no separator. The MD5 is
        // lower-case hex, and it is null if the combined string is blank.
        return DigestUtils.md5(buildQueryString(params) + ZeusConfig.getString("app_secret"));
    }

    public static boolean verifySignature(String str, String base64Signature, String base64PublicKey) {
        // Uses UTF-8 text bytes and SHA1WithRSA by default.
        return verifySignature(str, base64Signature, base64PublicKey, "UTF-8", "SHA1WithRSA");
    }

    public static boolean verifySignature(String str, String base64Signature, String base64PublicKey, String encoding, String algorithm) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Flag 0 is Base64.DEFAULT. The key bytes must be an X.509 SubjectPublicKeyInfo
            // encoding for generatePublic to accept them.
            byte[] keyBytes = Base64.decode(base64PublicKey, 0);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(publicKey);
            signature.update(str.getBytes(encoding));
            byte[] decodeSign = Base64.decode(base64Signature, 0);
            // This is true only if the decoded signature matches the text under the given key and
            // algorithm.
            return signature.verify(decodeSign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }
}
