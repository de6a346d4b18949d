/*
 * Process-wide singleton that routes payment requests between the public pay API, an optional
 * IPayService registered under "pay_service", the SDK server and the local order cache. Work is
 * handed either to the main thread through runOnMainThread or to the SDK's post queue. Upload and
 * order-query callbacks are wrapped so their results reach the caller on the main thread. init
 * prepares the order cache with a Context and queues a reload of cached product ids. The product
 * id list is shared state assigned by LoadProductIdInfoTask and ProductIdInfoCallback. Early
 * failures reach callbacks as fixed codes from small notifier Runnables.
 */
package com.zeus.pay.impl.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnCheckPayOrderResultListener;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.PayDebugHelper;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.ifc.IPayService;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.ProductIdInfo;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;
import com.zeus.pay.impl.dialog.PayDisableDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    /**
     * Log tag used by the callbacks and tasks of this package.
     */
    static final String tag = "com.zeus.pay.impl.a.F";

    /**
     * Monitor for the double-checked creation in getInstance.
     */
    private static final Object lock = new Object();

    /**
     * Lazily created single instance, assigned only while holding lock.
     */
    private static PayManager instance;

    /**
     * Null when no IPayService is registered under "pay_service"; every use in this class checks
     * for null first.
     */
    IPayService payService;

    PayDisableDialog payHelper;

    /**
     * Product id list assigned from the cache by LoadProductIdInfoTask and from the server by
     * ProductIdInfoCallback. It is null until one of them succeeds.
     */
    List<ProductIdInfo> productIdInfos;

    /**
     * The pay service is looked up once here, so a service registered after the first getInstance
     * call is never picked up.
     */
    private PayManager() {
        IService service = AuthListenerManager.getInstance().getService("pay_service");
        LogUtils.d(tag, "[pay init] " + service);
        if (service instanceof IPayService) {
            payService = (IPayService) service;
        }
    }

    // Lets the other pay tasks of this package report analytics events
    static void reportPayEvent(PayManager manager, String event, PayOrderInfo payOrderInfo, PayOrderCacheModel cacheModel) {
        manager.reportPayEvent(event, payOrderInfo, cacheModel);
    }

    /**
     * Builds a PayEvent from the order and, when present, its cached model, then hands it to
     * ChannelPayAnalytics. An empty event name or a null order sends nothing. The buy count is
     * always 1, and the cached timestamp is used only for "channel_pay_success".
     */
    void reportPayEvent(String event, PayOrderInfo payOrderInfo, PayOrderCacheModel cacheModel) {
        if (TextUtils.isEmpty(event) || payOrderInfo == null) {
            return;
        }
        PayEvent payEvent = new PayEvent();
        payEvent.setPayPlatform(getPayPlatform2());
        payEvent.setPayEvent(event);
        payEvent.setProductName(payOrderInfo.getProductName());
        payEvent.setProductId(payOrderInfo.getProductId());
        payEvent.setBuyNum(1);
        payEvent.setZeusOrderId(payOrderInfo.getZeusOrderId());
        payEvent.setGameOrderId(payOrderInfo.getOrderId());
        payEvent.setChannelOrderId(payOrderInfo.getChannelOrderId());
        payEvent.setExtraMessage(payOrderInfo.getDeveloperPayload());
        if (cacheModel != null) {
            if (event.equals("channel_pay_success")) {
                payEvent.setTimestamp(cacheModel.getTimestamp());
            }
            payEvent.setPayScene(cacheModel.getPayScene());
            payEvent.setProductCategory(cacheModel.getProductCategory());
            payEvent.setProductDesc(cacheModel.getProductDesc());
            payEvent.setPrice(cacheModel.getPrice());
        }
        ChannelPayAnalytics.analytics(payEvent);
    }

    /**
     * The unsynchronized test skips locking once the instance exists. The second test inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        // The whole payment flow is deferred to PayTask on the main thread, and this method
        // returns at once.
        ZeusSDK.getInstance().runOnMainThread(new PayTask(this, params, listener, activity));
    }

    public void init(Context context) {
        OrderCache.getInstance().init(context);
        // Reading the cached product id list is queued rather than done on the calling thread.
        ZeusSDK.getInstance().post(new LoadProductIdInfoTask(this));
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        LogUtils.d(tag, "[queryPayOrderInfo] ");
        if (payService != null) {
            // The service's answer goes through QueryResultListener. Without a pay service,
            // QueryPluginMissingTask answers the listener on the main thread instead.
            payService.queryPayOrderInfo(new QueryResultListener(this, listener));
        } else {
            ZeusSDK.getInstance().runOnMainThread(new QueryPluginMissingTask(this, listener));
        }
    }

    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isReComplete) {
        LogUtils.d(tag, "[reportOrderComplete] ");
        if (payOrderInfo == null) {
            LogUtils.w(tag, "[reportOrderComplete] payOrderInfo is null");
            return;
        }
        // The debug hook runs first, then the server report is queued, and then the pay service,
        // if any, is told directly. isReComplete reaches only the pay service.
        PayDebugHelper.onOrderComplete(payOrderInfo);
        ZeusSDK.getInstance().post(new ReportOrderCompleteTask(this, payOrderInfo));
        if (payService != null) {
            payService.reportOrderComplete(payOrderInfo, isReComplete);
        }
    }

    public void reportChannelPayResult(ChannelPayResult channelPayResult) {
        if (channelPayResult != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                // Both price and payAmount carry getPrice(). UploadLogCallback only logs the
                // reply, and a JSONException drops the whole report.
                jSONObject.put("channelId", ZeusSDK.getInstance().getChannelId())
                        .put("orderId", channelPayResult.getZeusOrderId())
                        .put("devOrderId", channelPayResult.getOrderId())
                        .put("appKey", ZeusSDK.getInstance().getAppKey())
                        .put("channel", ZeusSDK.getInstance().getChannelName())
                        .put("payPlat", ZeusSDK.getInstance().getPayPlatform())
                        .put("productId", channelPayResult.getProductId())
                        .put("productName", channelPayResult.getProductName())
                        .put("price", channelPayResult.getPrice())
                        .put("payAmount", channelPayResult.getPrice())
                        .put("notifyUrl", ZeusSDK.getInstance().getNotifyUrl())
                        .put("extra", channelPayResult.getDeveloperPayload())
                        .put("channelOrderId", channelPayResult.getChannelOrderId())
                        .put("ext", channelPayResult.getExtraInfo());
                uploadPayOrderInfo(jSONObject.toString(), new UploadLogCallback(this));
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
    }

    public void uploadPayOrderInfo(String str, RequestCallback requestCallback) {
        LogUtils.d(tag, "[uploadPayOrderInfo] " + str);
        // An empty or null body fails with -1 through OrderInfoNullNotifier without contacting the
        // server; otherwise the reply reaches requestCallback on the main thread.
        if (!TextUtils.isEmpty(str)) {
            ServerApi.uploadPayOrderInfo(str, new MainThreadUploadCallback(this, requestCallback));
            return;
        }
        ZeusSDK.getInstance().runOnMainThread(new OrderInfoNullNotifier(this, requestCallback));
    }

    public void checkPayOrderResult(String str, OnCheckPayOrderResultListener listener) {
        LogUtils.d(tag, "[checkPayOrderResult] " + str);
        // The cache lookup and query run in the queued CheckPayOrderResultTask, and the listener
        // is not switched back to the main thread.
        ZeusSDK.getInstance().post(new CheckPayOrderResultTask(this, str, listener));
    }

    public void queryOrderResult(String orderId, String productId, CheckOrderCallback callback) {
        LogUtils.d(tag, "[queryOrderResult] orderId=" + orderId + ", productId=" + productId);
        // The network is checked before the order id, so with no network a missing order id is
        // reported as -4, not 12005. Every branch answers the callback on the main thread.
        if (NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            if (!TextUtils.isEmpty(orderId)) {
                ServerApi.checkPayResult(orderId, productId,
                        new CheckOrderCallbackWrapper(this, callback));
                return;
            } else {
                ZeusSDK.getInstance().runOnMainThread(new OrderIdNullNotifier(this, callback));
                return;
            }
        } else {
            LogUtils.e(tag, "[queryOrderResult failed] network unavailable");
            ZeusSDK.getInstance().runOnMainThread(new NetworkUnavailableNotifier(this, callback));
        }
    }

    public void release() {
        // Releases only the order cache; the pay service and product id list stay set.
        OrderCache.getInstance().release();
    }

    public String getPayPlatform2() {
        // Asks the pay service, unlike reportChannelPayResult and loadProductIdInfo, which read
        // the platform from ZeusSDK. It returns null without a service.
        if (this.payService != null) {
            return this.payService.getPayPlatform();
        }
        return null;
    }

    public List<ProductIdInfo> getProductIdInfos() {
        // May be null before a cache load or server reply has set the list.
        return productIdInfos;
    }

    public void loadProductIdInfo() {
        // On success ProductIdInfoCallback replaces the list and caches the raw reply; on failure
        // the current list is kept.
        ServerApi.loadProductIdInfo(ZeusSDK.getInstance().getPayPlatform(), new ProductIdInfoCallback(this));
    }
}
