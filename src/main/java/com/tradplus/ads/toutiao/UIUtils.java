/*
 * Converts screen sizes from pixels to dp by dividing by the display density.
 */
package com.tradplus.ads.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the express ad slots, which Pangle takes in dp.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Float division, e.g. 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    /**
     * The activity's window height in dp.
     */
    public static float getHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same conversion on the default display's metrics, e.g. 2340 px at 3.0 gives 780 dp.
        return dm.heightPixels / dm.density;
    }
}
