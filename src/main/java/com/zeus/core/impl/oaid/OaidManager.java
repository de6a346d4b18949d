/*
 * Obtains the device OAID once per process and hands it to registered services. init tries the
 * cached value first. Otherwise it starts the MSA identifier SDK with MdidListener and then,
 * whatever that returns, a background OaidFetchTask using OaidHelper. Results from either path
 * reach listeners through notifyOaid. Static fields shared with those classes hold the OAID and
 * the flags that limit initialisation and notification to a single run.
 */
package com.zeus.core.impl.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

public class OaidManager {

    static final String TAG = "com.zeus.core.impl.a.c.a.a.e";

    /**
     * Read only by init, so setSdkEnabled has an effect only when it is called before init.
     */
    private static boolean sdkEnabled = true;
    private static boolean initStarted;

    static String oaid; //广告标识
    static boolean oaidNotified; //是否完成OAID通知（只通知有一次有效）

    public static void init(Context context) {
        if (!sdkEnabled) {
            LogUtils.w(TAG, "[MdidSdk init failed] isOpen=false");
            return;
        }

        if (!ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            LogUtils.w(TAG, "[MdidSdk init failed] PrivacyPolicy is false");
            return;
        }

        // When the OAID is already in memory, init returns without notifying again.
        if (TextUtils.isEmpty(oaid)) { //获取广告标识
            String cachedOaid = ZeusCache.getInstance().getString("zeus_oaid");
            LogUtils.d(TAG, "[MdidSdk init] get cache\'s oaid=" + cachedOaid);

            if (isValidOaid(cachedOaid)) { //使用缓存里的OAID
                oaid = cachedOaid;
                notifyOaid(oaid);
                return;
            }

            // Prevents a second MSA init and a second fetch thread when init is called again
            // before any OAID arrives.
            if (!initStarted) { //启动OAID获取任务
                initStarted = true;

                try {
                    int errCode = MdidSdkHelper.InitSdk(context, true, new MdidListener());
                    // The return code is only logged; known codes get their own warning, and the
                    // method continues either way.
                    LogUtils.d(TAG, "[MdidSdk init result] " + errCode);
                    if (errCode == 1008614) {
                        LogUtils.w(TAG, "[MdidSdk init] result delay.");
                    } else if (errCode == 1008615) {
                        LogUtils.w(TAG, "[MdidSdk init failed] call error.");
                    } else if (errCode == 1008612) {
                        LogUtils.w(TAG, "[MdidSdk init failed] device don\'t support.");
                    } else if (errCode == 1008613) {
                        LogUtils.w(TAG, "[MdidSdk init failed] load supplierconfig.json file error.");
                    } else if (errCode == 1008611) {
                        LogUtils.w(TAG, "[MdidSdk init failed] manufacturer don\'t support.");
                    }
                } catch (NoClassDefFoundError e) {
                    LogUtils.w(TAG, "[MdidSdk init failed] Couldn't find msa sdk:" + e.getMessage());
                } catch (Throwable e) {
                    LogUtils.w(TAG, "[MdidSdk init exception] " + e.getMessage());
                }

                // Started even after a successful MSA init, so both sources may answer;
                // onOaidReceived keeps whichever valid value is stored first.
                new Thread(new OaidFetchTask(context)).start();
            }
        }
    }

    public static boolean isValidOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) return false;
        if (oaid.equalsIgnoreCase("00000000000000000000000000000000")) return false;
        if (oaid.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) return false;
        if ("unknown".equalsIgnoreCase(oaid)) return false;
        if ("null".equalsIgnoreCase(oaid)) return false;
        // Separators are stripped before the same-character check. For example, "a-a_a" becomes
        // "aaa" and is rejected, "ab" returns true at i=1, and a single character such as "a"
        // skips the loop and is rejected.
        oaid = oaid.replace("-", "").replace("_", "").replace(" ", "").trim();
        // A value made only of '-', '_' and spaces is empty here, and invalid.
        if (oaid.isEmpty()) return false;
        //全部为同一字符的标识视为无效
        String character = oaid.charAt(0) + "";
        for (int i = 1; i < oaid.length(); i++) {
            if (!character.equals(oaid.charAt(i) + "")) {
                return true;
            }
        }
        return false;
    }

    public static void notifyOaid(String oaid) {
        ZeusSDK.getInstance().runOnMainThread(new OaidFinishNotifier(oaid), 500L);
    }

    //外部设置MdidSdk开关
    public static void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    //OAID获取完成
    public static void onOaidReceived(String oaid) {
        // The first valid value is stored and cached, and later ones leave it unchanged; listeners
        // are still notified with the received value even when it failed validation.
        if (isValidOaid(oaid)) {
            if (TextUtils.isEmpty(OaidManager.oaid)) {
                OaidManager.oaid = oaid;
                ZeusCache.getInstance().saveString("zeus_oaid", OaidManager.oaid);
            }
        }
        notifyOaid(oaid);
    }

    public static String getOaid() {
        return oaid;
    }
}
