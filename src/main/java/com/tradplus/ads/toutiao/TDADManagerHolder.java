/*
 * Holds process-wide state for the Toutiao SDK: whether it has been initialized and whether direct
 * downloads need confirmation. init must be called before get, which otherwise throws. Only the
 * first init call's context and appId take effect. The download setting must be set before that
 * first init, because it is read only while the config is built.
 */
package com.tradplus.ads.toutiao;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tradplus.ads.mobileads.util.TestDeviceUtil;

public class TDADManagerHolder {

    private static boolean sInit;
    private static boolean isConfirmDownload;

    private static TTAdConfig buildConfig(Context context, String appId) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        builder.appId(appId)
                .appName(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString())
                .useTextureView(true) //使用TextureView控件播放视频
                .debug(TestDeviceUtil.getInstance().isNeedTestDevice()) //测试设备时打开调试日志
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset();

        int[] netWorks;
        // Chooses the network type codes on which downloads start directly; the codes are passed
        // through to the SDK unchanged.
        if (!isConfirmDownload) { // 所有网络类型下直接下载
            netWorks = new int[]{1, 2, 3, 4, 5};
        } else { // 仅网络类型 2 下直接下载
            netWorks = new int[]{2};
        }
        builder.directDownloadNetworkType(netWorks);
        return builder.build();
    }

    private static void doInit(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId));
            Log.i("toutiao init", "doInit: ");
            // The flag is set only after TTAdSdk.init returns, so if init throws, the next init
            // call tries again.
            sInit = true;
        }
    }

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTADSdk is not init,please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        doInit(context, appId);
    }

    public static void isConfirmDownload(boolean isAllow) {
        isConfirmDownload = isAllow;
    }
}
