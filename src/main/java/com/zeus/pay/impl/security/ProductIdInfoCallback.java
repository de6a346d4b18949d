/*
 * Receives the product list response. Non-empty data is parsed as a JSON array of ProductIdInfo
 * and replaces PriceSecurityChecker.productIds; empty data or a failure only logs, leaving any
 * earlier list in place.
 */
package com.zeus.pay.impl.security;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.ProductIdInfo;

class ProductIdInfoCallback implements RequestCallback {

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            PriceSecurityChecker.productIds = JSON.parseArray(data, ProductIdInfo.class);
            LogUtils.d(PriceSecurityChecker.logTag, "[loadProductIdInfo success] " + PriceSecurityChecker.productIds);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        LogUtils.w(PriceSecurityChecker.logTag, "[loadProductIdInfo failed] code=" + code + ",msg=" + message);
    }
}
