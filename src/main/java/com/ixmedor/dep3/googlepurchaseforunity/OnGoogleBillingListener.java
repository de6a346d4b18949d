/*
 * Base listener for billing events with an empty default for each one, so a subclass such as
 * GPForUnity's inner listener overrides only the events it needs. Every method except onRecheck
 * returns nothing. The isSubscriptionSupport flag comes with most events.
 */
package com.ixmedor.dep3.googlepurchaseforunity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * 处理查询到的所有结果
 * 若有重复的订单信息，即表示同一用户可以多设备多次购买
 */
public class OnGoogleBillingListener {
    /**
     * 回调错误的Tag标记
     */
    public String tag = null;

    /**
     * 连接成功回调
     */
    public void onSetupSuccess(boolean isSubscriptionSupport) {
    }

    /**
     * 查询所有可用商品成功回调
     */
    public void onQuerySuccess(String tag, List<SkuDetails> details, boolean isSubscriptionSupport) {
    }

    /**
     * 购买成功，用于发放道具
     */
    public void onPurchaseSuccess(String tag, Purchase purchase, String code, boolean isSubscriptionSupport) {
    }

    /**
     * 消耗商品成功回调
     * Purchase.getPurchaseToken()
     */
    public void onConsumeSuccess(String purchaseTokenString, boolean isSubscriptionSupport) {
    }

    /**
     * 确认购买商品成功回调
     */
    public void onAcknowledgePurchaseSuccess(boolean isSubscriptionSupport) {
    }

    /**
     * 购买已处理未完成订单时回调，可重复回调
     *
     * @param tag      检测到未处理的订单
     * @param purchase 商品购买状态
     * @return 是否处理后续事项
     */
    public boolean onRecheck(String tag, Purchase purchase, boolean isSubscriptionSupport) {
        // Without an override, an unfinished order that is found gets the answer false.
        // GPForUnity's listener replaces this with the boolean that Unity returns.
        return false;
    }

    /**
     * 验证是否有效订阅回调
     *
     * @param purchase                 订阅商品数据
     * @param tag                      是否有效订阅
     * @param isSubscriptionSupport    是否支持有效订阅
     */
    public void onValidSubs(Purchase purchase, String tag, boolean isSubscriptionSupport) {
    }

    /**
     * 有效订阅查询结束
     */
    public void onValidSubsFinished(String sub) {
    }

    /**
     * 查询失败回调
     */
    public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSubscriptionSupport) {
    }

    /**
     * 失败回调
     */
    public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tagEnum, String tag, int responseCode,
                       boolean isSubscriptionSupport) {
    }

    /**
     * 服务器断开连接回调
     */
    public void onBillingServiceDisconnected() {
    }
}
