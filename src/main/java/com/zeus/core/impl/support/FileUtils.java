/*
 * Wraps java.io and Context directory calls for paths given as strings, turning empty input, a
 * missing permission and I/O errors into false or null returns. External storage paths are looked
 * up only when PermissionUtils reports that WRITE_EXTERNAL_STORAGE is granted. Writing creates the
 * parent folders first. deleteDirectory empties a tree depth first and removes each directory only
 * after its children. Text goes through readers and writers, so it uses the platform default
 * charset.
 */
package com.zeus.core.impl.support;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.utils.IoUtils;
import com.zeus.core.impl.utils.PermissionUtils;
import com.zeus.log.api.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * File helpers that report failure by returning false or null and logging, rather than throwing.
 */
public class FileUtils {

    private static final String TAG = "com.zeus.core.impl.a.o.b";

    /**
     * context must not be null. Internal cache storage needs no permission.
     */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Returns null when storage permission is missing, when no external storage is available, or
     * on any exception.
     */
    public static String getExternalCacheDirPath(Context context) {
        // Any exception, including one from the permission check, leaves the path null.
        String path = null;
        try {
            if (hasStoragePermission(context)) {
                path = getExternalCacheDirOrNull(context);
            }
        } catch (Exception ignore) {

        }
        LogUtils.d(TAG, "[ExternalCacheDir] " + path);
        return path;
    }

    /**
     * Follows the same rules as getExternalCacheDirPath: null without the permission, without
     * external storage, or after an exception.
     */
    public static String getExternalFilesDirPath(Context context) {
        String path = null;
        try {
            if (hasStoragePermission(context)) {
                path = getExternalFilesDirOrNull(context);
            }
        } catch (Exception ignore) {

        }
        LogUtils.d(TAG, "[ExternalFileDir] " + path);
        return path;
    }

    /**
     * 获取父目录路径
     */
    public static String getParentPath(String filePath) {
        // Cuts at the last separator: "/a/b/c.txt" becomes "/a/b". A path with no separator, and
        // null or empty input, comes back unchanged.
        if (filePath != null && filePath.length() != 0) {
            int lastIndexSeparator = filePath.lastIndexOf(File.separator);
            if (lastIndexSeparator != -1) {
                filePath = filePath.substring(0, lastIndexSeparator);
            }
        }
        return filePath;
    }

    /**
     * context must not be null. Internal files storage needs no permission.
     */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean createParentDirs(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            String folderName = getParentPath(filePath);
            File dir = new File(folderName);
            LogUtils.d(TAG, "[folderName] " + folderName);
            // An existing directory counts as success. If a regular file sits at that path, mkdirs
            // fails and false is returned.
            return dir.exists() && dir.isDirectory() ? true : dir.mkdirs();
        }
    }

    public static boolean writeFile(String filePath, String content) {
        // With append set to false, an existing file is overwritten from the start.
        return writeFile(filePath, content, false);
    }

    /**
     * content must not be null, or write throws a NullPointerException, which the IOException
     * handler does not catch. The platform default charset is used.
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        boolean flag = false;
        FileWriter fileWriter = null;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            try {
                // When the parent folder cannot be created, nothing is written and false is
                // returned.
                if (!createParentDirs(filePath)) {
                    LogUtils.w(TAG, "[Make dir failed] ");
                } else {
                    // append false truncates an existing file, while append true adds to its end.
                    fileWriter = new FileWriter(filePath, append);
                    fileWriter.write(content);
                    fileWriter.flush();
                    flag = true;
                }
            } catch (IOException ex) {
                LogUtils.e(TAG, "[write file error] ", ex);
            } finally {
                // Closing in finally releases the file even when write throws.
                IoUtils.close(fileWriter);
            }

            return flag;
        }
    }

    /**
     * 删除文件 传入文件路径
     */
    public static boolean deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return deleteFile(file);
        } else {
            return false;
        }
    }

    /**
     * 删除文件 传入文件
     */
    public static boolean deleteFile(File file) {
        // Only regular files are deleted; directories and missing paths give false.
        if (file != null && file.exists() && file.isFile()) {
            boolean isDelete = false;
            try {
                // delete usually reports failure by returning false. The catch covers exceptions
                // such as SecurityException.
                isDelete = file.delete();
            } catch (Exception ex) {
                LogUtils.w(TAG, "[file delete exception] " + ex);
            }
            return isDelete;
        } else {
            return false;
        }
    }

    /**
     * Returns null for an empty path or a non-file, "" for an empty file, and whatever was read
     * before an IOException. Line breaks are dropped, so "a\nb" is read as "ab".
     */
    public static String readFile(String filePath) {
        // Starts empty, so an empty file returns "" rather than null.
        String fileInfo = "";
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // A directory path returns null here.
        if (!file.isFile()) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            // The bytes are decoded with the platform default charset.
            InputStreamReader in = new InputStreamReader(new FileInputStream(file));
            reader = new BufferedReader(in);
            String line = "";
            while ((line = reader.readLine()) != null) {
                fileInfo += line;
            }
        } catch (IOException ex) {
            LogUtils.e(TAG, "[read file error] ", ex);
        } finally {
            IoUtils.close(reader);
        }
        return fileInfo;
    }

    /**
     * 删除目录
     */
    public static boolean deleteDirectory(File file) {
        boolean isDelete = false;
        if (file != null && file.exists()) {
            try {
                if (file.isFile()) {
                    isDelete = deleteFile(file);
                } else {
                    // Stops at the first child that cannot be deleted, so a failure can leave the
                    // directory partly emptied.
                    File files[] = file.listFiles();
                    // listFiles gives null when the path is not a directory or an I/O error
                    // occurs; then only the final delete is attempted.
                    if (files != null) {
                        for (File f : files) {
                            if (f.isFile()) {
                                isDelete = deleteFile(f);
                            } else {
                                // Subdirectories are handled by recursion, so the call depth
                                // follows the depth of the tree.
                                isDelete = deleteDirectory(f);
                            }
                            if (!isDelete) {
                                return false;
                            }
                        }
                    }
                    // The directory itself is deleted last; it must already be empty for delete to
                    // succeed.
                    isDelete = file.delete();
                }
            } catch (Exception ex) {
                LogUtils.w(TAG, "[dir delete exception] " + ex);
                // An exception part way through returns false, leaving whatever was already
                // deleted gone.
                return false;
            }
        }
        // A null or missing path returns false.
        return isDelete;
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        } else {
            File file = new File(dirPath);
            return deleteDirectory(file);
        }
    }

    /**
     * Asks PermissionUtils about WRITE_EXTERNAL_STORAGE only. Both external path getters return
     * null when this is false.
     */
    public static boolean hasStoragePermission(Context context) {
        return PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static String getExternalCacheDirOrNull(Context context) {
        try {
            // getExternalCacheDir returns null when shared storage is not available, for example
            // when it is unmounted.
            File file = context.getExternalCacheDir();
            return file != null ? file.getAbsolutePath() : null;
        } catch (Exception ignore) {

        }
        return null;
    }

    private static String getExternalFilesDirOrNull(Context context) {
        try {
            // Passing a null type asks for the root of the app's external files folder rather than
            // a typed subfolder.
            File file = context.getExternalFilesDir(null);
            return file != null ? file.getAbsolutePath() : null;
        } catch (Exception ignore) {

        }
        return null;
    }
}
