/*
 * Computes one SHA-1 digest over the dex files at the root of the installed APK and returns it as
 * upper-case hex. It opens the archive at the application's source path, walks every entry, and
 * feeds each matching entry's bytes into a single running digest. It returns null when the
 * context, its application info or the path is missing, or when opening the archive or creating
 * the digest fails.
 */
package com.zeus.core.impl.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.zeus.core.impl.utils.HexUtils;
import com.zeus.log.api.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkSha1Utils {

    private static final String TAG = "com.zeus.core.impl.a.o.f";

    /**
     * SHA-1 over the top-level dex files of the installed APK, as upper-case hex.
     */
    public static synchronized String getApkDexSha1(Context context) {
        try {
            if (null == context) {
                return null;
            }
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null == applicationInfo) {
                return null;
            }
            String sourceDir = applicationInfo.sourceDir;
            if (TextUtils.isEmpty(sourceDir)) {
                return null;
            }
            // The archive is closed by try-with-resources, both after the digest is returned and
            // when an exception leaves the block.
            try (ZipFile zipFile = new ZipFile(sourceDir)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                // One digest is shared by all entries, so the result depends on the order the
                // archive lists them. With classes.dex listed before classes2.dex, the hash is of
                // their bytes joined in that order.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                // The buffer is reused across entries; only the first len bytes of each read are
                // fed in.
                byte[] buffer = new byte[1024];
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    if (zipEntry.isDirectory()) {
                        continue;
                    }
                    String name = zipEntry.getName();
                    // Keeps only root-level names such as "classes.dex". A name with a slash, such
                    // as "lib/x.dex", is skipped, and so is a root name starting with "assets",
                    // such as "assets.dex".
                    if (!name.endsWith(".dex") || name.contains("/") || name.startsWith("assets")) {
                        continue;
                    }
                    LogUtils.d(TAG, "getApkDexFileSHA1: " + name);
                    try (InputStream inputStream = zipFile.getInputStream(zipEntry)) {
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            messageDigest.update(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If no entry matched, this is the SHA-1 of empty input rather than null.
                return HexUtils.byte2hex(messageDigest.digest()).toUpperCase(Locale.ROOT);
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
