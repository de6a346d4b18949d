/*
 * Builds a store listing link from the calling activity's package name and starts it, falling back
 * once before giving up; no failure reaches the caller.
 */
package com.ixmedor.dep3.androidnative;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens this app's page in the store app, or in the browser when no store app handles it.
 */
public class MarketUtils {
    private static final String TAG = "MarketUtils";

    public static void launchAppDetail(Activity activity) {
        // A null activity has no package name or context to start from, so the call ends after
        // logging.
        if (activity == null) {
            Log.e(TAG, "launchAppDetail: no activity");
            return;
        }
        String pkg = activity.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            // NEW_TASK lets the store app open in its own task rather than on top of the game's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException e2) {
                Log.e(TAG, "launchAppDetail: no store or browser", e2);
            }
        }
    }
}
