/*
 * Pay service adapter that passes the platform name and every payment to the ChaosSDK singleton,
 * and reports support for any method name it is asked about.
 */
package com.zeus.chaos;

import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.PayServiceAdapter;
import com.zeus.pay.impl.ifc.entity.PayInfo;

public class ChaosPayService extends PayServiceAdapter {

    @Override
    public String getPayPlatform() {
        return ChaosSDK.getInstance().getPayPlatform();
    }

    @Override
    public void pay(PayInfo payInfo, final OnChannelPayListener onPayListener) {
        ChaosSDK.getInstance().pay(payInfo, onPayListener);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }



}
