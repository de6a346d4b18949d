/*
 * Full-screen dialog that shows an app's name, developer, version, update time and icon, taken
 * from an AdInfo in the launching intent. onCreate finds the views and fills them through
 * handleIntent. It shows a Wi-Fi hint when the device is not on Wi-Fi, wires four click listeners
 * that are each constructed with this activity, registers with ActivityLifecycleHelper and reports
 * a show event. The intent extras are kept in package-private fields, so those same-package
 * listeners can read them.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.image.CacheStrategy;
import com.tencent.klevin.base.image.ImageLoader;
import com.tencent.klevin.base.report.AdReporter;
import com.tencent.klevin.main.R;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.utils.ActivityLifecycleHelper;
import com.tencent.klevin.utils.NetworkUtils;

public class ComplianceDialogActivity extends Activity {
    static final String TAG = "ComplianceDialogActivity";
    AdInfo adInfo;
    String downloadSceneType;
    boolean isLandPage;
    private TextView appNameView;
    private TextView developerView;
    private ImageView iconView;
    private TextView updateTimeView;
    private TextView versionView;
    String url;

    /**
     * Reports one event under the "Compliance" type, tagged with the ad's request id and a
     * position of one ad at the ad's position id. adInfo must already be set.
     */
    private void reportEvent(String str) {
        Sspservice.Position position = new Sspservice.Position();
        position.adCount = 1;
        position.posId = this.adInfo.getPosId();
        AdReporter.reportAdEvent("Compliance", this.adInfo.getRequestId(), str, 0, "", "", 0, "", "success", position, 0);
    }

    /**
     * Expects an AdInfo parcelable under "adInfo", and without it the first view update throws.
     * The view fields must already be found, so this runs only after onCreate's findViewById
     * calls. A missing isLandPage extra reads as false.
     */
    public void handleIntent(Intent intent) {
        this.url = intent.getStringExtra("url");
        this.adInfo = (AdInfo) intent.getParcelableExtra("adInfo");
        this.downloadSceneType = intent.getStringExtra("downloadSceneType");
        this.isLandPage = intent.getBooleanExtra("isLandPage", false);
        this.appNameView.setText(this.adInfo.getAppName());
        this.developerView.setText(this.adInfo.getDeveloper());
        this.versionView.setText(this.adInfo.getAppVersion());
        this.updateTimeView.setText(this.adInfo.getAppUpdateTime());
        // Loads the icon without reading or writing the memory cache, decoded as RGB_565 at two
        // bytes per pixel.
        ImageLoader.get().load(this.adInfo.getAppIconUrl()).memoryPolicy(CacheStrategy.NO_CACHE, CacheStrategy.NO_STORE).config(Bitmap.Config.RGB_565).into(this.iconView);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Any Throwable here goes to reportException instead of propagating. Every step after the
        // failing one is skipped, including the lifecycle registration and the show report.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.klevin_activity_compliance);
            this.appNameView = findViewById(R.id.tv_app_name);
            this.developerView = findViewById(R.id.tv_app_developer);
            this.versionView = findViewById(R.id.tv_app_version);
            this.updateTimeView = findViewById(R.id.tv_app_updatetime);
            this.iconView = findViewById(R.id.iv_icon);
            handleIntent(getIntent());
            if (!NetworkUtils.isWifiConnected(this)) {
                findViewById(R.id.tv_wifi_tips).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.tv_permission_desc).setOnClickListener(new PermissionDescClickListener(this));
            findViewById(R.id.tv_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
            findViewById(R.id.btn_single).setOnClickListener(new ComplianceDownloadClickListener(this));
            findViewById(R.id.btn_close).setOnClickListener(new ComplianceCloseClickListener(this));
            ActivityLifecycleHelper.onActivityCreated();
            reportEvent("show");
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

    /**
     * Refreshes the fields and views for an intent delivered to the existing instance. getIntent
     * still returns the first intent because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }
}
