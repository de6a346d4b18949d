/*
 * Each run decides whether stored payment exception records point to abuse. If they do, it reports
 * them to analytics and schedules CheatWarningTask on the main thread after 2000 ms. Two stored
 * flags steer it: one clears the records first, and the other must be true for any action. Debug
 * mode or a test device also suppresses it.
 */
package com.zeus.pay.impl.security;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayExceptionRecord;

import java.util.List;

class ExceptionCheckTask implements Runnable {

    final ExceptionCheckTimerTask timerTask;

    ExceptionCheckTask(ExceptionCheckTimerTask timerTask){
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // 清除数据
        if(ZeusStorageManager.getInstance().containsKey("iap_pay_security_exception_clear") &&
                ZeusStorageManager.getInstance().getBoolean("iap_pay_security_exception_clear")){
            // Clearing happens before the query, so records cleared here are not counted in this
            // run.
            OrderCache.getInstance().clearExceptionRecords();
        }

        List<PayExceptionRecord> records = OrderCache.getInstance().queryExceptionRecords();
        // 是否存在异常情况
        boolean isException = false;
        if(records != null && records.size() > 0){
            // Two or more records, or one record with queryCount of 3 or more, mark an exception;
            // a single record at 2 does not.
            if(records.size() >= 2){
                isException = true;
            }

            for(PayExceptionRecord record : records){
                if(record.getQueryCount() >= 3){
                    isException = true;
                }
            }
        }

        // 如果不存在异常，直接退出
        if(!isException || ZeusConfig.isDebugMode() || DataCollector.isTestDevice() ||
                !ZeusStorageManager.getInstance().containsKey("iap_pay_security_check") ||
                !ZeusStorageManager.getInstance().getBoolean("iap_pay_security_check")){
            return;
        }

        // Joins each record's toString with commas inside brackets; for example, two records give
        // "[{...},{...}]".
        StringBuilder dataBuilder = new StringBuilder();
        dataBuilder.append("[");
        for(int i=0; i < records.size(); i++){
            dataBuilder.append(records.get(i).toString());
            if(i < records.size()-1){
                dataBuilder.append(",");
            }
        }
        dataBuilder.append("]");
        // 上报数据
        AnalyticsManager.getInstance().postEventWithParams("iap_exception",
                dataBuilder.toString(), "iap", "iap_exception");
        // 显示告示信息
        ZeusSDK.getInstance().runOnMainThread(new CheatWarningTask(this), 2000L);
    }
}
