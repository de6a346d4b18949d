/*
 * Parses the server's version-check reply into an UpdateInfo and hands it to
 * UpdateManager.handleUpdateInfo. It stops early when the entry is not yet effective or its
 * reminder mode says it was already shown. Reminder state lives in ZeusCache under keys ending in
 * the server's update id, so each update entry is throttled on its own. A missing or mistyped JSON
 * field throws a JSONException, which is caught and ends the whole check. Only updateMethod is
 * optional.
 */
package com.zeus.core.impl.update;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

class CheckUpdateCallback implements RequestCallback {
    final Activity activity;

    CheckUpdateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty body means no update is offered, and nothing happens.
        if (!TextUtils.isEmpty(result)) {
            try {
                UpdateInfo info;
                JSONObject jsonObject = new JSONObject(result);
                int id = jsonObject.getInt("id");
                String appKey = jsonObject.getString("appKey");
                // An empty appKey from the server falls back to the SDK's own key.
                if (TextUtils.isEmpty(appKey)) {
                    appKey = ZeusSDK.getInstance().getAppKey();
                }
                String channel = jsonObject.getString("channel");
                String pkgName = jsonObject.getString("pkgName");
                String downloadUrl = jsonObject.getString("url");
                String updateDesc = jsonObject.getString("desc");
                boolean forceUpgrade = jsonObject.getBoolean("forceUpgrade");
                int versionCode = jsonObject.getInt("versionCode");
                String versionName = jsonObject.getString("versionName");
                String apkSign = jsonObject.getString("sign");
                String apkMd5 = jsonObject.getString("md5");
                long length = jsonObject.getLong("length");
                String tips = jsonObject.getString("prompt");
                String effectTime = jsonObject.getString("effectTime");
                // optString gives an empty string when the field is absent, which later counts as
                // a non-CDN update.
                String method = jsonObject.optString("updateMethod");

                // 判断生效时间
                if (!TextUtils.isEmpty(effectTime)) {
                    // The effective time is parsed in the device's default time zone. An
                    // unparseable value is printed and ignored, so the update goes on as if it
                    // were already effective.
                    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        long date = df.parse(effectTime).getTime();
                        // Only a positive time that is still in the future returns early. Past
                        // times, and values at or before the epoch, fall through.
                        if (date > 0 && System.currentTimeMillis() < date) {
                            LogUtils.w(UpdateManager.TAG, "[版本更新] 未到生效时间：" + effectTime);
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Modes are 1 for every check, 2 for once per id and 3 for once per calendar day.
                // A forced upgrade keeps mode 1 whatever the prompt says, and any prompt other
                // than once or day also stays 1.
                int tipsMode = 1; // 默认每次都提醒
                // 如果开启强更，tipsMode为每次提醒。忽略服务端的tips设置
                if (!forceUpgrade && !TextUtils.isEmpty(tips)) {
                    switch (tips) {
                        case "once":// 只提醒一次
                            tipsMode = 2;
                            break;
                        case "day":// 每天提醒
                            tipsMode = 3;
                            break;
                        default:
                            break;
                    }
                }
                if (tipsMode == 2) { // 提醒一次
                    // This flag is saved below every time the flow gets past the checks. So for
                    // the same id, a second check in once mode stops here.
                    boolean tipsOnce = ZeusCache.getInstance().getBoolean("update_tips_switch_" + id);
                    if (tipsOnce) {
                        LogUtils.w(UpdateManager.TAG, "[版本更新] 提示模式为只提示一次：" + tips);
                        return;
                    }
                } else if (tipsMode == 3) { // 每天提醒
                    long tipsDay = ZeusCache.getInstance().getLong("update_tips_time_" + id);
                    // Compares the calendar day of the last showing with today's, through
                    // DateUtils. A stored 0 means never shown. Example: if it was shown earlier
                    // today the method returns, and if it was shown yesterday it goes on.
                    if (tipsDay > 0 && DateUtils.getDateOfYearMonthDay(tipsDay) ==
                            DateUtils.getDateOfYearMonthDay(System.currentTimeMillis())) {
                        LogUtils.w(UpdateManager.TAG, "[版本更新] 提示模式为每天提示一次：" + tips);
                        return;
                    }
                }
                // Both markers are written on every showing, whatever the mode. An id first shown
                // in mode 1 and later switched to once is therefore already marked as shown.
                ZeusCache.getInstance().saveBoolean("update_tips_switch_" + id, true);
                ZeusCache.getInstance().saveLong("update_tips_time_" + id, System.currentTimeMillis());
                info = new UpdateInfo();
                info.setAppKey(appKey);
                info.setChannel(channel);
                info.setAppName(AppUtils.getAppName(activity));
                info.setPackageName(pkgName);
                info.setDownloadUrl(downloadUrl);
                info.setUpdateDesc(updateDesc);
                info.setForceUpgrade(forceUpgrade);
                info.setVersionCode(versionCode);
                info.setVersionName(versionName);
                info.setApkSign(apkSign);
                info.setApkMd5(apkMd5);
                info.setFileSize(length);
                // Only the exact value cdn selects the direct download in UpdateClickListener,
                // whatever the channel.
                info.setCdnUpdate("cdn".equals(method));
                // The version, package, signature and URL checks happen there, after the reminder
                // markers have already been saved.
                UpdateManager.handleUpdateInfo(activity, info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        // Request failures are only logged, and the check is not retried.
        LogUtils.w(UpdateManager.TAG, "[checkUpdate onFailed] code=" + errorCode + ",msg=" + errorMessage);
    }
}
