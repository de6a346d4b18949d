/*
 * Connects game code to the AppLog analytics library. The constructor registers the object for
 * activity lifecycle callbacks, and Setup initialises AppLog and BDConvert against the current
 * activity only when the package name contains "official". The other methods forward user login,
 * ad, purchase and free-form events to the AppLog, GameReportHelper and WhalerGameHelper static
 * APIs.
 */
package com.ixmedor.dep3;

import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.devtools.AppLogDevTools;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.applog.game.WhalerGameHelper;
import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ByteDanceEventWrapper extends ActivityLifeCycle implements IByteDance {

    private static final String TAG = "ByteDance";
    /**
     * Becomes true only inside Setup's package-name branch, and stays false when initialisation is
     * skipped.
     */
    private boolean _official = false;

    public ByteDanceEventWrapper() {
        // Adds this object to the Unity activity's lifecycle listeners, and Setup later reads the
        // activity through getActivity().
        CustomUnityPlayerActivity.registerLifeCycleListener(this);
        Log.d(TAG, "ByteDanceEventWrapper init finish.");
    }

    public void Setup(String aid, String channel) {
        Log.d(TAG, "start init " + aid + ":" + channel);
         /* 必须的包名校验  */
        if (getActivity().getPackageName().contains("official")) {
            Log.d(TAG, " init " + aid + ":" + channel);
            _official = true;
            InitConfig config = new InitConfig(aid, channel);
            config.setUriConfig(0);
            config.setLogger((s, throwable) -> Log.d(TAG, s, throwable)
            );
            config.setEnablePlay(true);
            config.setAbEnable(false);
            config.setAutoTrackEnabled(false);
            AppLog.setEncryptAndCompress(false);
            config.setAutoStart(true);

            // BDConvert is handed the AppLog instance before AppLog.init runs with the config
            // built above.
            BDConvert.getInstance().init(getActivity(), AppLog.getInstance());
            AppLog.init(getActivity(), config);
            Log.d(TAG, " init done " + aid + ":" + channel);
        }
    }

    public void setUserUniqueID(String userId) {
        AppLog.setUserUniqueID(userId);
        // The same call that sets the unique id also reports a register event named "loginu".
        GameReportHelper.onEventRegister("loginu", true);
        Log.d(TAG, "ByteDanceEventWrapper onEventRegister." + userId);
    }

    public void adShow(String adId, String type, String position) {
        WhalerGameHelper.adShow(adId, type, position, null);
    }

    public void adClick(String adId, String type, String position) {
        WhalerGameHelper.adButtonClick(adId, type, position, null);
    }

    public void adClose(String adId, String type, String position, String result) {
        WhalerGameHelper.adShowEnd(adId, type, position, result, null);
    }

    public void purchase(String orderId, String productId, String productName, int price, String currency, String payWay, String isSuccess, int userCount) {
        Log.d(TAG, "ByteDanceEventWrapper purchase.");
        // Only the exact string "false" counts as a failure, so "False", "0" or "" are all
        // reported as successful purchases.
        GameReportHelper.onEventPurchase(orderId, productId, productName, price, currency, payWay, !isSuccess.equals("false"), userCount);
    }

    public void setFloatingButtonVisible(boolean visible){
        AppLogDevTools.setFloatingButtonVisible(visible);
    }

    public void eventAny(String name,String data){

        JSONObject var =null;
        try {
            var = new JSONObject(data);
        } catch (JSONException e) {
            // Malformed JSON is rethrown unchecked, so no event is sent and the caller receives a
            // RuntimeException.
            throw new RuntimeException(e);
        }
        //使用V3事件埋点接口
        AppLog.onEventV3(name, var);
    }
}
