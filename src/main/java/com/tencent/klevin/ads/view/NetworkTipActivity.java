/*
 * Screen built from the nowifi tip layout, with a negative and a positive button whose click
 * listeners are constructed with this activity. handleIntent copies the url, adInfo, scene type
 * and land-page flag from the intent into package-private fields for those listeners to read. None
 * of these values are displayed here.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.main.R;
import com.tencent.klevin.utils.ActivityLifecycleHelper;

public class NetworkTipActivity extends Activity {
    AdInfo adInfo;
    boolean isLandPage;
    String downloadSceneType;
    String url;

    public void handleIntent(Intent intent) {
        this.url = intent.getStringExtra("url");
        this.adInfo = (AdInfo) intent.getParcelableExtra("adInfo");
        this.downloadSceneType = intent.getStringExtra("downloadSceneType");
        this.isLandPage = intent.getBooleanExtra("isLandPage", false);
    }

    /**
     * Setup failures are reported rather than thrown, and the steps after the failure, such as the
     * lifecycle registration, are skipped.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.klevin_activity_nowifi_tip);
            handleIntent(getIntent());
            findViewById(R.id.btn_negative).setOnClickListener(new NetworkTipNegativeClickListener(this));
            findViewById(R.id.btn_positive).setOnClickListener(new NetworkTipPositiveClickListener(this));
            ActivityLifecycleHelper.onActivityCreated();
        } catch (Throwable th) {
            KlevinManager.reportException(th);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            ActivityLifecycleHelper.onActivityDestroyed();
        } catch (Throwable th) {
            KlevinManager.reportException(th);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }
}
