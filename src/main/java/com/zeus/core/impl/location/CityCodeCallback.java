/*
 * Handles the reply to the remote city code request: on success the raw response is cached under
 * core_location_city_code and becomes the in-memory code, while a failure leaves any earlier code
 * as it was.
 */
package com.zeus.core.impl.location;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

class CityCodeCallback implements RequestCallback {

    @Override
    public void onSuccess(String response) {
        LogUtils.d(LocationCityManager.TAG, "[get city code success] " + response);
        ZeusCache.getInstance().saveString("core_location_city_code", response);
        LocationCityManager.cityCode = response;
    }

    @Override
    public void onFailed(int errCode, String errMsg) { }
}
