/*
 * Builds and fires an Android VIEW intent that opens this app's page in a channel's app store, or
 * a search by app name when no page can be targeted. launchAppStore first hands off to the
 * channel's own comment or update function when one is reported supported. Otherwise it tries the
 * store mapped to the channel in storePackages, then falls back to an installed store from that
 * map, rewriting the package id with a suffix from storeActivities. It then applies per-channel
 * overrides and starts the activity. isInstalled answers every store-presence check, and both maps
 * are filled once in the static initializer and only read afterwards.
 */
package com.zeus.core.impl.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.channel.ChannelManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * sdk跳转应用商店
 */

public class AppStoreLauncher {
    private static final String TAG = "com.zeus.core.impl.a.i.a";

    /**
     * Channel key to store package name. It is read by a direct lookup on the caller's channel and
     * by the fallback scan over all entries. Several keys share one package, so the scan may meet
     * the same store more than once.
     */
    private static Map<String, String> storePackages = new HashMap<>();
    /**
     * Channel key to a package-name suffix. The fallback appends the suffix to the app's package
     * base, and containsValue decides whether the app's own last segment is a known suffix that
     * may be replaced. Some keys exist only here and never match a direct lookup in storePackages.
     */
    private static Map<String, String> storeActivities = new HashMap<>();
    static {
        // 渠道标识,应用商店包名

        storePackages.put("oppo", "com.oppo.market");
        storePackages.put("opposerving", "com.oppo.market");
        storePackages.put("oppofree", "com.oppo.market");
        storePackages.put("oppoapp", "com.oppo.market");

        storePackages.put("huawei", "com.huawei.appmarket");
        storePackages.put("huaweiapp", "com.huawei.appmarket");

        storePackages.put("vivo", "com.bbk.appstore");
        storePackages.put("vivoserving", "com.bbk.appstore");
        storePackages.put("vivoapp", "com.bbk.appstore");
        storePackages.put("vivoonline", "com.bbk.appstore");
        storePackages.put("vivofree", "com.bbk.appstore");

        storePackages.put("xiaomi", "com.xiaomi.market");
        storePackages.put("mifree", "com.xiaomi.market");
        storePackages.put("miofficial", "com.xiaomi.market");
        storePackages.put("jinli", "com.gionee.aora.market");
        storePackages.put("jinlionline", "com.gionee.aora.market");
        storePackages.put("meizu", "com.meizu.mstore");
        storePackages.put("meizusingle", "com.meizu.mstore");

        storePackages.put("uc", "cn.ninegame.gamemanager");
        storePackages.put("ucsingle", "cn.ninegame.gamemanager");
        storePackages.put("ysdk", "com.tencent.android.qqdownloader");
        storePackages.put("lenovosingle", "com.lenovo.leos.appstore");

        storePackages.put("baidu", "com.baidu.appsearch");
        storePackages.put("baidusingle", "com.baidu.appsearch");
        storePackages.put("qihoo", "com.qihoo.appstore");

        storePackages.put("qihoosingle", "com.qihoo.appstore");
        storePackages.put("samsung", "com.sec.android.app.samsungapps");
        storePackages.put("samsungonline", "com.sec.android.app.samsungapps");
        storePackages.put("nubia", "cn.nubia.neostore");
        storePackages.put("nubiasingle", "cn.nubia.neostore");

        storePackages.put("meitu", "com.android.meitu.appstore");
        storePackages.put("letv", "com.letv.games");

        storePackages.put("dushulang", "cn.dream.android.appstore");
        storePackages.put("bubugao", "com.eebbk.bbkmiddlemarket");
        storePackages.put("taptap", "com.taptap");
        storePackages.put("chuizi", "com.smartisan.appstore");
        storePackages.put("honor", "com.hihonor.gamecenter");
        storePackages.put("m3839", "com.xmcy.hykb");

        // 渠道标识,包名后缀
        storeActivities.put("oppo", ".nearme.gamecenter");
        storeActivities.put("oppoapp", ".nearme.gamecenter");
        storeActivities.put("opposerving", ".astore.nearme.gamecenter");

        storeActivities.put("huawei", ".huawei");
        storeActivities.put("huaweiapp", ".app.huawei");

        storeActivities.put("vivo", ".vivo");
        storeActivities.put("vivoonline", ".vivo");
        storeActivities.put("vivoapp", ".app.vivo");
        storeActivities.put("vivoserving", ".vivoad.vivo");
        storeActivities.put("xiaomi", ".mi");
        storeActivities.put("miofficial", ".mi");
        storeActivities.put("jinli", ".jinli");
        storeActivities.put("jinlionline", ".am");
        storeActivities.put("uc", ".aligames");
        storeActivities.put("ucsingle", ".uc");
        storeActivities.put("baidu", ".baidu");
        storeActivities.put("baidusingle", ".baidu");
        storeActivities.put("m4399", ".m4399");
        storeActivities.put("m4399single", ".m4399");
        storeActivities.put("meizu", ".mz");
        storeActivities.put("meizusingle", ".mz");
        storeActivities.put("samsung", ".samsung");
        storeActivities.put("samsungonline", ".samsung");
        storeActivities.put("qihoosingle", ".qihoo");
        storeActivities.put("qihoo", ".qihoo");
        storeActivities.put("lenovosingle", ".lenovo");
        storeActivities.put("nubiasingle", ".nubia");
        storeActivities.put("nubia", ".nubia");
        storeActivities.put("meitu", ".meitu");
        storeActivities.put("yybfree", ".yybfree");
        storeActivities.put("iqiyi", ".iqiyi");
        storeActivities.put("m233", ".meta");
        storeActivities.put("alipay", ".alipay");
        storeActivities.put("chaos", ".chaos");
        storeActivities.put("bubugao", ".chaos");
        storeActivities.put("dushulang", ".chaos");
        storeActivities.put("taptap", ".chaos");
        // 免渠道处理
        storeActivities.put("oppofree", ".chaos");
        storeActivities.put("vivofree", ".chaos");
        storeActivities.put("mifree", ".chaos");
        // 捶子渠道处理
        storeActivities.put("chuizi", ".chaos");
        //bilibili调起游戏中心
        storeActivities.put("bilibili", ".bilibili");
        // 应用宝处理
        storeActivities.put("ysdk", ".tencent");
        //荣耀
        storeActivities.put("honor", ".honor");
        storeActivities.put("m3839", ".chaos");
    }

    /**
     * Returns without feedback; every failure ends in the search fallback or only in a log line.
     * appName feeds the search URI, channelPkg is the id shown in the store, channel selects the
     * branch, and comment picks review-oriented URIs where a store supports them.
     */
    public static void launchAppStore(String appName, String channelPkg, String channel, boolean comment) {
        String finalPackageName = channelPkg;
        String packageName = null;

        LogUtils.d(TAG, "[start launch app store] channel=" + channel + ", packageName=" + channelPkg);

        // A supported gameComment function replaces all store logic, but only when a comment is
        // requested.
        if (comment && ChannelManager.getInstance().isFunctionSupported("gameComment")) {
            ChannelManager.getInstance().gameComment();
            return;
        }

        // gameUpdate support also ends the call, even when comment is true but gameComment is
        // unsupported.
        if (ChannelManager.getInstance().isFunctionSupported("gameUpdate")) {
            ChannelManager.getInstance().gameUpdate();
            return;
        }

        Context context = ZeusSDK.getInstance().getContext();

        try {
            // Both ids are needed because channelPkg builds every detail URI and appName builds
            // the search fallback.
            if (TextUtils.isEmpty(channelPkg) || TextUtils.isEmpty(appName)) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;

            // When isNeedPackage is true, the direct store path is skipped and uri stays null, so
            // the fallback scan below decides the store.
            if (!ZeusSDK.getInstance().isNeedPackage()) {
                // A channel missing from the map, or a null channel (HashMap allows a null key),
                // yields null here and skips the direct path.
                packageName = storePackages.get(channel);
                if (!TextUtils.isEmpty(packageName)) {
                    // 检测渠道商应用商店是否安装，未安装启动第三方；否则跳转详情页
                    if (isInstalled(context, packageName)
                            || channel.contains("oppo")
                            || channel.contains("vivo")
                            || channel.contains("huawei")
                            || channel.contains("honor")
                            || channel.contains("xiaomi")) {
                        // Prefers the game-center app over the general market: with it installed,
                        // both the URI scheme and the target package change. If neither app is
                        // present, packageName keeps the mapped store from storePackages.
                        if (channel.contains("xiaomi")) {
                            uri = Uri.parse("market://details?id=" + channelPkg);
                            if (isInstalled(context, "com.xiaomi.gamecenter")) {
                                uri = Uri.parse("migamecenter://details?pkgname=" + channelPkg);
                                packageName = "com.xiaomi.gamecenter";
                            } else if (isInstalled(context, "com.xiaomi.market")) {
                                packageName = "com.xiaomi.market";
                            }
                        } else if (channel.contains("vivo")) {
                            // The th_name query value tells the store whether the visit is for a
                            // review or for an update.
                            if (comment) {
                                uri = Uri.parse("market://details?id=" + channelPkg + "&th_name=need_comment");
                            } else {
                                uri = Uri.parse("market://details?id=" + channelPkg + "&th_name=self_update");
                            }
                        } else if (channel.contains("bubugao")) {
                            // The caller parameter carries this app's package name, not
                            // channelPkg.
                            uri = Uri.parse("market://details?id=" + channelPkg + "&caller=" + context.getPackageName());
                        } else if (channel.contains("oppo")) {
                            // Picks the first installed of the two market packages; if neither is
                            // found, it targets the mapped store anyway.
                            if (isInstalled(context, "com.heytap.market")) {
                                packageName = "com.heytap.market";
                            } else if (isInstalled(context, "com.oppo.market")) {
                                packageName = "com.oppo.market";
                            } else {
                                packageName = storePackages.get("oppo");
                            }

                            // A foreground activity is required here because the launch uses
                            // startActivityForResult rather than the context.
                            Activity activity = ZeusPlatform.getInstance().getActivity();
                            if (activity != null) {
                                // The comment deep link is used only if the store's version code
                                // is at or above the threshold and a comment was asked for.
                                // Otherwise uri stays null and the detail link below applies.
                                if (AppUtils.getVersionCode(activity, packageName) >= 84000 && comment) {
                                    uri = Uri.parse("oaps://mk/developer/comment?pkg=" + channelPkg);
                                }
                                try {
                                    if (uri == null) {
                                        uri = Uri.parse("market://details?id=" + channelPkg + "&caller=" + channelPkg + "&atd=true");
                                    }
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setPackage(packageName);
                                    intent.setData(uri);
                                    // Returning here bypasses the NEW_TASK flag and the channel
                                    // overrides further down, because this launch is complete.
                                    activity.startActivityForResult(intent, 898989);
                                    return;
                                } catch (Exception e) {
                                    // If the activity launch throws, a plain detail URI is set,
                                    // and execution continues to setPackage and the generic launch
                                    // below.
                                    uri = Uri.parse("market://details?id=" + channelPkg);
                                }
                            } else {
                                // 无可用的activity时按普通详情页跳转
                                uri = Uri.parse("market://details?id=" + channelPkg);
                            }
                        } else if (channel.contains("honor")) {
                            // Starts from the plain detail URI. It switches package, and for the
                            // app market also the scheme, depending on which of the two apps is
                            // installed.
                            uri = Uri.parse("market://details?id=" + channelPkg);
                            if (isInstalled(context, "com.hihonor.gamecenter")) {
                                packageName = "com.hihonor.gamecenter";
                            } else if (isInstalled(context, "com.hihonor.appmarket")) {
                                packageName = "com.hihonor.appmarket";
                                uri = Uri.parse("host_market://details?id=" + channelPkg);
                            }
                        } else {
                            uri = Uri.parse("market://details?id=" + channelPkg);
                        }
                        /**
                         * 设置应用商店的包名
                         */
                        intent.setPackage(packageName);
                    } else {
                        // uri is still null here, so the fallback scan below chooses another
                        // installed store.
                        LogUtils.w(TAG, "[app store is not installed] " + packageName);
                    }
                }
            }

            // Fallback when no direct URI was built: choose an installed store and point it at a
            // possibly rewritten package id.
            if (uri == null) {
                String preChannel = null;
                String preActivity = null;
                // Four stores are checked in a fixed order before any general scan. Only the first
                // one found is used.
                if (isInstalled(context, storePackages.get("oppo"))) {
                    preChannel = "oppo";
                    packageName = storePackages.get("oppo");
                } else if (isInstalled(context, storePackages.get("vivo"))) {
                    preChannel = "vivo";
                    packageName = storePackages.get("vivo");
                } else if (isInstalled(context, storePackages.get("huawei"))) {
                    preChannel = "huawei";
                    packageName = storePackages.get("huawei");
                } else if (isInstalled(context, storePackages.get("xiaomi"))) {
                    preChannel = "xiaomi";
                    packageName = storePackages.get("xiaomi");
                } else {
                    // HashMap iteration order is not defined, so which installed store the scan
                    // reaches first depends on hash order.
                    for (Map.Entry<String, String> pair : storePackages.entrySet()) {
                        preChannel = pair.getKey();
                        packageName = pair.getValue();
                        if (isInstalled(context, packageName)) {
                            // Variant keys are reduced to their base key so the suffix lookup uses
                            // the base channel's entry.
                            if (preChannel.contains("oppo")) {
                                preChannel = "oppo";
                            } else if (preChannel.contains("vivo")) {
                                preChannel = "vivo";
                            } else if (preChannel.contains("huawei")) {
                                preChannel = "huawei";
                            } else if (preChannel.contains("xiaomi")) {
                                preChannel = "xiaomi";
                            }
                            preActivity = storeActivities.get(preChannel);
                            // The scan stops only at an installed store that has a suffix. An
                            // installed store without one is passed over.
                            if (!TextUtils.isEmpty(preActivity)) {
                                //各渠道应用商店之间的优先级顺序
                                break;
                            }
                        }
                    }
                }

                // A suffix is looked up again because the four fixed branches above set only
                // preChannel and packageName.
                if (!TextUtils.isEmpty(preChannel) && !TextUtils.isEmpty(packageName)) {
                    preActivity = storeActivities.get(preChannel);
                    if (!TextUtils.isEmpty(preActivity)) {
                        intent.setPackage(packageName);
                        // If channelPkg has no dot, lastIndexOf returns -1 and substring throws.
                        // The outer catch then opens the search.
                        String suffix = channelPkg.substring(channelPkg.lastIndexOf("."));
                        // Only a last segment that is itself a known suffix is replaced. For
                        // example, "com.example.game.chaos" with suffix P becomes
                        // "com.example.game" + P. Multi-segment suffixes can never match, since
                        // only the text after the last dot is compared.
                        if (storeActivities.containsValue(suffix)) {
                            finalPackageName = channelPkg.substring(0, channelPkg.lastIndexOf("."));
                            finalPackageName = finalPackageName + preActivity;
                        }
                        LogUtils.d(TAG, "[newPackageName] " + finalPackageName);
                        uri = Uri.parse("market://details?id=" + finalPackageName);
                    }
                }
            }

            // Reached when neither path produced a URI; the intent has no package set in that
            // case.
            if (uri == null) {
                // 未匹配到应用商店时按应用名搜索
                uri = Uri.parse("market://search?q=" + appName);
            }

            // The context here is not necessarily an Activity, and Android requires NEW_TASK to
            // start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These channel overrides run after the URI selection above and can replace its data,
            // package or whole intent.
            if ("samsung".equals(channel) || "samsungonline".equals(channel)) {
                packageName = "com.sec.android.app.samsungapps";

                // 检测应用商店是否安装，未安装跳转应用市场详情；否则跳转到三星应用商店详情页
                if (isInstalled(context, packageName)) {
                    // The new intent has no action; it relies only on the explicit class name.
                    intent = new Intent();
                    // The flag is added again because the fresh intent dropped the one set above.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + channelPkg);
                    // An explicit component is set, so the data URI only carries the app id to
                    // that screen.
                    intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                } else {
                    // Without the store app, the URI chosen earlier is kept and launched as a
                    // normal view intent.
                    intent.setData(uri);
                    LogUtils.w(TAG, "[app store is not installed] " + packageName);
                }
            } else if ("dushulang".equals(channel)) {
                // This channel always uses its own scheme and store package, even when the store
                // is not installed. A missing handler then throws into the search fallback.
                uri = Uri.parse("readboy-market://details?id=" + channelPkg);
                packageName = "cn.dream.android.appstore";
                intent.setPackage(packageName);
                intent.setData(uri);
            } else if ("taptap".equals(channel) && !TextUtils.isEmpty(ZeusStorageManager.getInstance().getString("taptap_app_id"))) {
                String taptapAppId = ZeusStorageManager.getInstance().getString("taptap_app_id");
                String url = null;
                // 检测应用商店是否安装
                if (comment) {
                    // The review link is used whatever the install state, and the intent's package
                    // stays as set earlier.
                    url = String.format(Locale.US, "taptap://taptap.com/app?tab_name=review&app_id=%s", taptapAppId);
                } else {
                    if (isInstalled(context, storePackages.get("taptap"))) {
                        url = String.format(Locale.US, "taptap://taptap.cn/app?app_id=%s&source=outer|update", taptapAppId);
                    } else {
                        url = String.format(Locale.US, "https://l.taptap.cn/5d1NGyET?subc1=%s", taptapAppId);
                        // Clearing the package lets any handler, such as a browser, open the web
                        // link.
                        intent.setPackage(null);
                    }
                }
                uri = Uri.parse(url);
                intent.setData(uri);
            } else if ("bilibili".equals(channel) && !TextUtils.isEmpty(ZeusStorageManager.getInstance().getString("bilibili_app_id"))) {
                String bilibiliAppId = ZeusStorageManager.getInstance().getString("bilibili_app_id");
                String packageBiliName = "tv.danmaku.bili";
                String url = null;
                // 检测应用商店是否安装
                if (isInstalled(context, packageBiliName)) {
                    // With the app installed, the deep link targets its package; otherwise the web
                    // page opens with no package so any browser can take it.
                    url = String.format(Locale.US, "bilibili://game_center/detail?id=%s&sourceType=fromShare", bilibiliAppId);
                    uri = Uri.parse(url);
                    packageName = "tv.danmaku.bili";
                } else {
                    url = String.format(Locale.US, "https://app.biligame.com/page/detail_share.html?id=%s", bilibiliAppId);
                    uri = Uri.parse(url);
                    packageName = null;
                }
                intent.setPackage(packageName);
                intent.setData(uri);
            } else {
                // The generic case launches whatever URI and package the earlier steps left on the
                // intent.
                intent.setData(uri);
            }

            LogUtils.d(TAG, "[app store package name] " + intent.getPackage());
            LogUtils.d(TAG, "[getComponent] " + intent.getComponent());

            // With a null context nothing is started and no error is raised.
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, including a missing activity for the intent, falls back to a
            // package-less search by app name.
            LogUtils.e(TAG, "[launch app store details exception] " + e.getMessage());

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://search?q=" + appName));
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e2) {
                LogUtils.e(TAG, "[launch app store search exception] " + e2.getMessage());
            }
        }
    }

    /**
     * Returns false for a null context, an empty name, a null PackageManager, or any lookup
     * exception. PackageManager throws NameNotFoundException for absent packages, so this is the
     * usual not-installed result.
     */
    private static boolean isInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(packageName)) {
                    PackageManager pm = context.getPackageManager();

                    if (pm != null) {
                        packageInfo = pm.getPackageInfo(packageName, 0);
                    }
                }
            } catch (Exception e) {
                packageInfo = null;
            }
        }

        return packageInfo != null;
    }
}
