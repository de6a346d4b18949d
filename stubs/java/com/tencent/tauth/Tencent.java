// Stand-in for the QQ SDK's com.tencent.tauth.Tencent; not the real SDK. It keeps whether the user allowed the
// SDK to read device data.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
