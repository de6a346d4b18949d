/*
 * Application subclass that turns on MultiDex once the base context is attached. On creation it
 * reads the app's first signing signature and logs its hashCode, or 0 when package info or
 * signatures are missing.
 */
package com.ixmedor.dep3.customactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.zeus.core.api.base.ZeusApplication;

public class CustomApplication extends ZeusApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Placed after super.attachBaseContext so that a base context exists when MultiDex
        // installs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        int hash = 0;
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                hash = packageInfo.signatures[0].hashCode();
                Log.d("jyhy", "GetKeyHash: " + hash);
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        // Logs 0 when the lookup threw or no signature was present; otherwise it logs the same
        // hash a second time.
        Log.d("jyhy", "GetKeyHash: " + hash);
    }
}
