/*
 * Contract the pay manager calls on the loaded pay plug-in: the platform name for analytics, pay,
 * the restore query and the completion report.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.core.impl.base.IService;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

/**
 * The "pay_service" plug-in as the pay manager sees it.
 */
public interface IPayService extends IService {

    String getPayPlatform();

    void pay(PayParams payParams, OnPayListener listener);

    void queryPayOrderInfo(OnQueryPayOrderInfoListener listener);

    void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isReComplete);
}
