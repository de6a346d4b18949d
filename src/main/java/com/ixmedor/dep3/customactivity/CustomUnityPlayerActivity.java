/*
 * Extends the Unity player activity into a hub for plugin code: it keeps static references to the
 * current activity, its cached ApplicationInfo and the launch URI, so static callers can reach
 * them without an instance. The overridden callbacks other than attachBaseContext, onCreate and
 * onRequestPermissionsResult run the superclass version and then forward to each registered
 * ActivityLifeCycle listener in registration order. During onCreate, meta-data entries whose keys
 * start with a fixed prefix name classes whose static onActivityCreate hook is called
 * reflectively. Because all of this state is static, it is shared by every instance and outlives
 * any single activity.
 */
package com.ixmedor.dep3.customactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomUnityPlayerActivity  extends UnityPlayerActivity {
    public static boolean antiComplete = false;
    public static boolean isAcceptPolicy = false;
    final static String TAG = "torsadex";
    static Activity _unityActivity;
    /**
     * Permission listeners are appended without a duplicate check, so one registered twice is
     * called twice for each result.
     */
    static List<IPermissionsResult> permissionsResults = new ArrayList<>();
    static List<ActivityLifeCycle> lifeCycleListener = new ArrayList<>();
    /**
     * Starts empty, so GetOpenlink returns an empty string until an onCreate sees a launch intent
     * carrying data.
     */
    static String openUrl = "";
    /**
     * Filled once from the package manager with meta-data included; it stays null if that lookup
     * fails.
     */
    static ApplicationInfo appInfo = null;


    public CustomUnityPlayerActivity() {

        // Setting the reference in the constructor lets getActivity answer before onCreate runs,
        // without its reflective fallback.
        _unityActivity = this;
    }

    public static String GetOpenlink() {
        return openUrl;
    }


    /**
     * Takes one permission name or several joined by '|', e.g. "A|B" splits into A and B. Only
     * those not yet granted are requested, all under request code 1; when every one is already
     * granted no request is made, so no result callback arrives. A null str throws at contains.
     */
    public static void ReqPermission(String str) {
        Activity activity = getActivity();

        String[] permList = null;
        if (str.contains("|")) {
            String[] permsrts = str.split("\\|");
            permList = permsrts;
        } else {
            String[] permsrts = {str};
            permList = permsrts;
        }

        ArrayList<String> permissionToRequest = new ArrayList<>();
        for (String permStr : permList) {
            if (ContextCompat.checkSelfPermission(activity, permStr) != PackageManager.PERMISSION_GRANTED) {
                permissionToRequest.add(permStr);
            }
        }

        int permissionSize = permissionToRequest.size();
        if (permissionSize > 0) {
            String[] permissions = permissionToRequest.toArray(new String[permissionSize]);
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }

    public static void registerLifeCycleListener(ActivityLifeCycle listener)
    {
        // Duplicates are found with contains, that is equals, which for ActivityLifeCycle means
        // identity unless a subclass overrides equals.
        if (!lifeCycleListener.contains(listener)) lifeCycleListener.add(listener);
    }

    public static void registerPermissionListener(IPermissionsResult listener) {
        permissionsResults.add(listener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex is installed before onCreate so later lifecycle code can load classes from
        // secondary dex files; updateAppInfo then fills appInfo early enough for the static
        // getters.
        MultiDex.install(newBase);
        updateAppInfo();
    }

    public static void AntiComplete(boolean flag) {
        antiComplete = flag;
    }

    public static Activity getActivity() {
        // Falls back to reading UnityPlayer's static currentActivity field by reflection; the
        // argument to get is ignored for a static field. On any failure it logs and returns null.
        if (_unityActivity == null) {
            try {
                Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
                _unityActivity = (Activity) c.getDeclaredField("currentActivity").get(c);
            } catch (Exception e) {
                Log.e(TAG, "getActivity: failed");
            }
        }
        return _unityActivity;
    }


    public static ApplicationInfo getAppInfo()
    {
        return appInfo;
    }

    private void updateAppInfo()
    {
        try {
            // The null check makes the lookup happen once per process; the call from onCreate only
            // has an effect if the earlier call from attachBaseContext failed.
            if(appInfo == null)
            {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Listeners run after the superclass, in registration order; the callbacks below repeat
        // this pattern.
        for(ActivityLifeCycle listen : lifeCycleListener) {
            listen.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for(ActivityLifeCycle listen : lifeCycleListener) {
                listen.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAppInfo();
        Log.d("torsadex", "onCreate: ----------------");
        if(appInfo.metaData != null) {
            // Each meta-data key starting with "onActivityCreate" names a class whose static onActivityCreate is invoked
            for (Iterator<String> iterator = appInfo.metaData.keySet().iterator(); iterator.hasNext(); ) {
                String str = iterator.next();
                Log.d("torsadex", "onCreate: -----" + str);
                if (str.startsWith("onActivityCreate")) {
                    try {
                        Class<?> They = Class.forName(appInfo.metaData.getString(str));

                        Log.d("torsadex", "onCreate: " + str);
                        // getDeclaredMethod finds only a method declared by that exact class, not
                        // an inherited one, and invoke with a null target needs it to be static.
                        // Any failure, including a missing class, is logged and the loop goes on
                        // to the next key.
                        Method m = They.getDeclaredMethod("onActivityCreate", new Class[]{Context.class, Bundle.class});
                        m.invoke(null, new Object[]{this, savedInstanceState});
                    } catch (Exception e) {
                        Log.d("torsadex", "onCreate Exception: " + e);
                    }
                }
            }
        }

        // Only the launching intent's data is recorded; a URI that arrives later through
        // onNewIntent reaches the listeners but not openUrl.
        Uri data = getIntent().getData();
        if (data != null) {
            openUrl = data.toString();
            Log.d(TAG, "openUrl:" + openUrl);
        }
        // Refreshes the static reference after setup, so getActivity returns this instance.
        _unityActivity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for(ActivityLifeCycle listen : lifeCycleListener) {
                listen.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for(ActivityLifeCycle listen : lifeCycleListener) {
                listen.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for(ActivityLifeCycle listen : lifeCycleListener) {
                listen.onPause();
        }
    }

    /**
     * super is not called, so only the registered listeners (permission and lifecycle) see the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // IPermissionsResult listeners run before the lifecycle listeners, each list in
        // registration order.
        for(IPermissionsResult result : permissionsResults) {
            result.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for(ActivityLifeCycle listen : lifeCycleListener) {
            listen.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for(ActivityLifeCycle listen : lifeCycleListener) {
                listen.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for(ActivityLifeCycle listen : lifeCycleListener) {
                listen.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for(ActivityLifeCycle listen : lifeCycleListener) {
                listen.onStop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // No try surrounds a listener call, so an exception from one listener propagates and the
        // listeners after it are skipped.
        for(ActivityLifeCycle listen : lifeCycleListener) {
            listen.onRestart();
        }
    }
}
