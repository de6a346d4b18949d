/*
 * Reads text assets from the APK in UTF-8 and turns them into usable data. One reader parses
 * simple key-value configuration files. The other decrypts a file written with DataEncryptor. Both
 * go through readAssetsFile, which closes the stream and gives null on any failure, so a missing
 * asset never throws from the read itself.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.net.crypto.DataEncryptor;
import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Readers of asset files.
 */
public class FileUtils {

    private static final String TAG = "com.zeus.core.impl.utils.FileUtils";

    /**
     * Reads "key=value" lines of an asset. Blank lines and lines starting with '#' are skipped;
     * keys and values are trimmed. A missing asset gives an empty map.
     */
    public static Map<String, String> parseAssetsKeyValueConfigFile(Context context, String assetName) {
        Map<String, String> map = new HashMap<>();
        String text = readAssetsFile(context, assetName);
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        // Accepts both "\n" and "\r\n" line ends.
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            // Only the first '=' splits the line: "url=a=b" gives key "url" and value "a=b";
            // "key=" gives an empty value.
            int index = line.indexOf('=');
            // Index 0 means an empty key ("=x") and -1 means no '=' at all; both lines are
            // skipped.
            if (index <= 0) {
                continue;
            }
            // A repeated key keeps the value from its last line.
            map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
        }
        return map;
    }

    /**
     * Reads an asset written with DataEncryptor and returns its plain text; null when the asset is
     * missing.
     */
    public static String readAssetsEncryptionFile(Context context, String assetName) throws Exception {
        // An empty asset is treated like a missing one and returns null.
        String text = readAssetsFile(context, assetName);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Trimming removes a trailing newline that would otherwise reach the decryptor; decryption
        // errors are thrown to the caller.
        return DataEncryptor.decrypt(text.trim());
    }

    /**
     * Returns null on any exception, such as a missing asset, after logging a warning.
     */
    private static String readAssetsFile(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes the collected bytes as UTF-8 in one step, so a multi-byte character split
            // across two reads is not broken.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.w(TAG, "[read assets] " + assetName + " " + e.getMessage());
            return null;
        } finally {
            // Runs on success and on failure, so the asset stream is always closed.
            IoUtils.close(in);
        }
    }
}
