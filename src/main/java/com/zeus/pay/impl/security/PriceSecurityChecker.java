/*
 * Guards payments with two mechanisms that share static state. The first is a price check against
 * product prices that loadProductIds fetches into productIds. The second is a Timer that runs
 * ExceptionCheckTimerTask every 6 s. checkPrice passes when its storage flag is off, when the list
 * is not loaded yet, or in debug or test-device mode. startTimer and cancelTimer manage the timer
 * and task pair.
 */
package com.zeus.pay.impl.security;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.ifc.entity.ProductIdInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 支付价格安全性检测
 */
public class PriceSecurityChecker {

    static final String logTag = "com.zeus.pay.impl.a.c.e";

    // 相应的包对应的产品信息
    static List<ProductIdInfo> productIds;

    private static Timer timer;
    private static TimerTask timerTask;

    /**
     * 校验价格
     * @param payParams 支付参数
     * @return true 价格安全性检测通过，false 价格安全性检测不通过
     */
    public static boolean checkPrice(PayParams payParams){
        // A missing or false iap_pay_product_price_check flag disables the price check entirely.
        if(!ZeusStorageManager.getInstance().containsKey("iap_pay_product_price_check") ||
                !ZeusStorageManager.getInstance().getBoolean("iap_pay_product_price_check")){
            return true;
        }

        if(payParams != null && productIds != null){
            for(ProductIdInfo info : productIds){
                String productId = info.getProductId();
                float price = info.getPrice();
                if(ZeusConfig.isDebugMode() || DataCollector.isTestDevice()){
                    continue;
                }
                // The product price is scaled by 100 before comparing, and a pay price below 90%
                // of that fails: a product price of 6 gives 600, so a pay price of 539 fails and
                // 540 passes.
                if(payParams.getProductId().equals(productId) && price > 0){
                    price = price * 100;
                    if(payParams.getPrice() < 0.9 * price){
                        AnalyticsManager.getInstance().postEventWithParams("iap_exception",
                                "pay price " + payParams.getPrice() + " < product price " + price, "iap",
                                "iap_exception");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 取消定时器
     */
    public static void cancelTimer() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 加载产品Id信息
     */
    public static void loadProductIds(){
        ServerApi.loadProductIdInfo("samsunggalaxy", new ProductIdInfoCallback());
    }

    /**
     * 开启定时器
     */
    public static void startTimer(){
        // Cancelling first nulls both fields, so each start builds a new Timer and task; a
        // cancelled TimerTask cannot be scheduled again.
        cancelTimer();
        if(timer == null){
            timer = new Timer();
        }
        if(timerTask == null){
            timerTask = new ExceptionCheckTimerTask();
        }

        // The first run is immediate, then one follows every 6000 ms.
        timer.schedule(timerTask,0,6000);
    }

}
