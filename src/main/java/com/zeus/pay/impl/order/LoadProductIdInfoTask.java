/*
 * Background task queued by PayManager.init that restores the product id list from the local
 * cache, where SaveProductIdInfoTask stores the last server reply.
 */
package com.zeus.pay.impl.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.ProductIdInfo;

class LoadProductIdInfoTask implements Runnable {

    final PayManager manager;

    LoadProductIdInfoTask(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String info = ZeusCache.getInstance().getString("zeus_pay_product_id_info");
        // When nothing is cached, the field keeps its current value, so a list already set from a
        // server reply is not overwritten.
        if (!TextUtils.isEmpty(info)) {
            manager.productIdInfos = JSON.parseArray(info, ProductIdInfo.class);
            LogUtils.d(PayManager.tag, "[loadProductIdInfo from cache] " + manager.productIdInfos);
        }
    }
}
