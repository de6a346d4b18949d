/*
 * Receives the result of re-posting a stored pay event and decides what happens to its database
 * record. On success the record is deleted. On failure its retry count is increased, or the record
 * is deleted once it has used up its retries or grown too old.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.dispatch.db.entity.PayEventRecord;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class PayEventCheckCallback implements CheckOrderCallback {

    final PayEventCheckTask owner;
    final PayEventRecord record;
    final int retryCount;

    PayEventCheckCallback(PayEventCheckTask payeventchecktask, PayEventRecord payeventrecord, int i) {
        this.owner = payeventchecktask;
        record = payeventrecord;
        retryCount = i;
    }

    /**
     * 重试次数少于10次且记录未超过一天时更新重试次数，否则删除记录
     */
    @Override
    public void onFailed(int i, String s) {
        // 0x5265c00 ms is 86,400,000 ms, which is one day. For example, a record with retryCount 9
        // created an hour ago is kept with a count of 10; on its next failure, 10 fails the check
        // and the record is deleted.
        if (retryCount < 10 && System.currentTimeMillis() - record.getCreateTime() < 0x5265c00L) {
            record.setRetryCount(1 + retryCount);
            // Reaches the database through the timer task's manager, by way of owner.owner.
            owner.owner.manager.database.updatePayEvent(record);
            return;
        } else {
            owner.owner.manager.database.deletePayEvent(record);
            return;
        }
    }

    @Override
    public void onSuccess(CheckOrderResult checkorderresult) {
        owner.owner.manager.database.deletePayEvent(record);
    }
}
