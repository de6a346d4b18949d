/*
 * Takes one pending pay event from the analytics database and, if its stored JSON parses into a
 * "channel_pay_success" event, re-posts it through the manager. PayEventCheckCallback then updates
 * or deletes the record depending on the outcome. Each run handles at most one record;
 * PayEventCheckTimerTask posts a new run on each tick that finds a network.
 */
package com.zeus.analytics.impl.dispatch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.impl.dispatch.db.entity.PayEventRecord;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.log.api.LogUtils;

class PayEventCheckTask implements Runnable {

    final PayEventCheckTimerTask owner;

    PayEventCheckTask(PayEventCheckTimerTask payeventchecktimertask) {
        this.owner = payeventchecktimertask;
    }

    @Override
    public void run() {
        if (owner.manager.database != null) {
            // A null result means no pay event is pending, and the run ends.
            PayEventRecord record = owner.manager.database.queryPayEvent();
            if(record == null)
                return ;
            LogUtils.d(AnalyticsManager.TAG, (new StringBuilder()).append("[PayEventCheckTimer] PayEventModel=").append(record).toString());
            // Any exception, such as malformed JSON, is swallowed and the record stays as it was.
            try
            {
                // The current retry count goes to the callback, which stores retryCount + 1 if the
                // check fails.
                int retryCount = record.getRetryCount();
                String data = record.getData();
                if(!TextUtils.isEmpty(data)){
                    PayEvent payEvent = JSON.parseObject(data, PayEvent.class);
                    // Records of any other event type, or whose JSON parses to null, are left in
                    // the database untouched.
                    if(payEvent != null && "channel_pay_success".equals(payEvent.getPayEvent()))
                        owner.manager.postPayWithCallback(payEvent, new PayEventCheckCallback(this,record,retryCount));
                }
            } catch (Exception e) {
            }
        }
    }
}
