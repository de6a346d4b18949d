/*
 * Base class for components that want the host activity's callbacks. Each instance registers
 * itself when constructed, and the activity forwards its callbacks to every registered instance,
 * where these empty methods serve as defaults for subclasses to override. The static hooks take a
 * Context instead of an instance and are never reached through the listener list.
 */
package com.ixmedor.dep3.customactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class ActivityLifeCycle {

    /**
     * Registering in the constructor means a subclass instance receives callbacks as soon as it is
     * built, and an equal instance is only added once.
     */
    public ActivityLifeCycle() {
        CustomUnityPlayerActivity.registerLifeCycleListener(this);
    }

    public void Init(Activity act) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public static void onAppAttachBaseContext(Context c)
    {

    }

    public static void onAppCreate(Context c)
    {

    }
    
    /**
     * Being static, this can only be hidden by a subclass, not overridden; the activity looks it
     * up reflectively on the class named in meta-data, which must declare its own copy.
     */
    public static void onActivityCreate(Context c,Bundle b)
    {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onPause() {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onResume() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onRestart() {

    }

    public Activity getActivity() {
        Activity _activity = null;
        if (_activity == null) {
            _activity = CustomUnityPlayerActivity.getActivity();
            if (_activity == null) {
                Log.e("DEP3", "getActivity: Error to get unity activity");
            }
        }
        return _activity;
    }

    public ApplicationInfo getApplicationInfo()
    {
        return CustomUnityPlayerActivity.getAppInfo();
    }

}
