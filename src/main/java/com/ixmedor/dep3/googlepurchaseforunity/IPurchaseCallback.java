package com.ixmedor.dep3.googlepurchaseforunity;

/**
 * Callbacks to Unity. Purchases and SKU details arrive as their original JSON strings, not as
 * billing objects.
 */
public interface IPurchaseCallback {
    /**
     * 购买已处理未完成订单时回调，可重复回调
     *
     * @param tag               检测到未处理的订单
     * @param purchaseJsonStr   商品购买状态
     * @param purchaseSignature 订单信息
     * @return 是否处理后续事项
     */
    boolean onRecheck(String tag, String purchaseJsonStr, String purchaseSignature);

    /**
     * purchaseJsonStr may describe a purchase that is not in the PURCHASED state; see
     * GPForUnity.onPurchaseSuccess.
     */
    void onPurchaseSuccess(String tag, String purchaseJsonStr, String code);

    void onSetupSuccess();

    void onConsumeSuccess(String purchaseTokenString);

    /**
     * GPForUnity always passes an empty string here.
     */
    void onAcknowledgePurchaseSuccess(String emptyLog);

    /**
     * 查询商品信息成功回调，skuJsonStr 数组 商品详细 JSON数据
     * STATIC_INAPP, STATIC_SUBS, DYNAMIC_PRICE_INAPP
     */
    void onQuerySuccess(String tag, String[] skuJsonStr);

    /**
     * 统一回调Log
     */
    void onLog(String txt);

    /**
     * 错误回调
     *
     * @param tag 错误原因标签
     */
    void onError(String tag);

    /**
     * 验证是否有效订阅回调
     *
     * @param jData      订阅商品数据
     * @param jResultStr 是否有效订阅
     */
    void onValidSubs(String jData, String jResultStr);

    /**
     * 有效订阅查询结束
     */
    void onValidSubsFinished(String str);

    /**
     * 查询失败或系统错误
     */
    void onFail(String tag, String onFailTag, int responseCode);

    /**
     * 服务器断开连接回调
     */
    void onBillingServiceDisconnected();
}
