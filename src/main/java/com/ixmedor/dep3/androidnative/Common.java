/*
 * Device and app helpers that act on the activity returned by
 * CustomUnityPlayerActivity.getActivity, held in a static field that each constructor call
 * overwrites. They open the store page, show a share chooser, give a short vibration, and report
 * the signing-key hash, locale country and device identifiers. getOaid and getImei are polled. The
 * first call starts a background lookup and returns an empty string, and later calls return empty
 * until the result map exists. After that they return the stored value, or empty if its key is
 * missing.
 */
package com.ixmedor.dep3.androidnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Vibrator;
import android.util.Log;

import com.ixmedor.dep3.androidnative.imei.ImeiUtil;
import com.ixmedor.dep3.androidnative.oaid.OaidUtil;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class Common {

    /**
     * Guard flags so that repeated polls do not start a second lookup thread while one is still
     * running.
     */
    boolean ImeiGetting = false;
    boolean oaidGetting = false;

    Map<String, String> parametersImei;
    Map<String, String> parametersOaid;

    static Activity activity;

    public Common() {
        activity = CustomUnityPlayerActivity.getActivity();
    }

    public void CommentApp() {
        MarketUtils.launchAppDetail(activity);
    }

    public void Share(String subject, String body) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, subject);
        // The text is the subject, a blank line, then the body: for "Hi" and "Join" it is
        // "Hi\n\nJoin".
        shareIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n\n" + body);
        activity.startActivity(Intent.createChooser(shareIntent, subject));
    }

    public void SetVibrator() {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 10 milliseconds.
        v.vibrate(10);
    }

    /**
     * Returns the hashCode of the first signing signature, 0 when there are none, or -1 if the
     * package is not found.
     */
    public int GetKeyHash() {
        int keyHash;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            keyHash = 0;
            if (signatures != null && info.signatures.length > 0) {
                keyHash = info.signatures[0].hashCode();
                Log.d("jyhy", "GetKeyHash: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            return -1;
        }
        Log.d("jyhy", "GetKeyHash: " + keyHash);
        return keyHash;
    }

    public String GetCountry() {
        return activity.getResources().getConfiguration().locale.getCountry();
    }


    public String getOaid() {
        if (parametersOaid == null) {
            if (!oaidGetting) {
                oaidGetting = true;
                new Thread(() -> {
                    // The map is assigned only when the lookup returns, so until then
                    // parametersOaid stays null and callers get an empty string.
                    parametersOaid = OaidUtil.getOaidParameters(CustomUnityPlayerActivity.getActivity(), new Logger());
                    oaidGetting = false;
                }).start();
            }
            return "";
        }
        if (parametersOaid.containsKey("oaid"))
            return parametersOaid.get("oaid");

        return "";
    }

    public String getImei() {
        if (parametersImei == null) {
            if (!ImeiGetting) {
                ImeiGetting = true;
                // Unlike getOaid, the map exists before the thread fills it, so later calls return
                // empty until the "imei" entry has been added.
                parametersImei = new HashMap<>();
                new Thread(() -> {
                    ImeiUtil.getImeiParameters(parametersImei, CustomUnityPlayerActivity.getActivity(), new Logger());
                    ImeiGetting = false;
                }).start();
            }
            return "";
        }
        if (parametersImei.containsKey("imei"))
            return parametersImei.get("imei");

        return "";
    }
}
