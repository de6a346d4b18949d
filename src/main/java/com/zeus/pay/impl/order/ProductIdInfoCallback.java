/*
 * Server reply handler for PayManager.loadProductIdInfo. A non-empty reply is parsed into the
 * shared product id list, and the raw text is queued for SaveProductIdInfoTask to cache so
 * LoadProductIdInfoTask can restore it later. An empty reply changes nothing, and a failure is
 * only logged.
 */
package com.zeus.pay.impl.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.ProductIdInfo;

class ProductIdInfoCallback implements RequestCallback {

    final PayManager manager;

    ProductIdInfoCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            manager.productIdInfos = JSON.parseArray(s, ProductIdInfo.class);
            LogUtils.d(PayManager.tag, "[loadProductIdInfo success] " + manager.productIdInfos);
            ZeusSDK.getInstance().post(new SaveProductIdInfoTask(this, s));
        }
    }

    @Override
    public void onFailed(int error, String msg) {
        LogUtils.w(PayManager.tag, "[loadProductIdInfo failed] code=" + error + ",msg=" + msg);
    }
}
