/*
 * Tells whether the running process has been granted a permission.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // Checks against this process's pid and uid; a null context gives false.
        return context != null
                && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
