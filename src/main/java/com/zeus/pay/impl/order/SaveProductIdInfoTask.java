/*
 * Queued task that stores the raw product id reply under the same cache key that
 * LoadProductIdInfoTask reads, as a separate step after parsing.
 */
package com.zeus.pay.impl.order;

import com.zeus.core.impl.cache.ZeusCache;

class SaveProductIdInfoTask implements Runnable {

    final ProductIdInfoCallback owner;
    final String data;

    SaveProductIdInfoTask(ProductIdInfoCallback owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ZeusCache.getInstance().saveString("zeus_pay_product_id_info", data);
    }
}
