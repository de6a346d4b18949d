/*
 * Lifecycle hooks that YunbuAd implements and registers; YunbuAd's onDestroy releases both of its
 * ad objects.
 */
package com.ixmedor.dep3.customactivity;

import android.os.Bundle;

public interface ILifeCycle{
    public void onCreate(Bundle savedInstanceState);

    /**
     * 必须在Activity的onResume方法中调用该方法。
     */
    public void onResume();

    /**
     * 必须在Activity的onPause方法中调用该方法。
     */
    public void onPause();

    /**
     * 必须在Activity的onDestroy方法中调用该方法。
     */
    public void onDestroy();
}
