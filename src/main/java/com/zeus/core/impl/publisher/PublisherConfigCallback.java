/*
 * Handles the server reply for publisher extra params by copying the terms-of-service,
 * privacy-policy and publisher-name fields of the JSON body into PublisherInfo's static fields.
 */
package com.zeus.core.impl.publisher;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

/*package*/ class PublisherConfigCallback implements RequestCallback {

    @Override
    public void onSuccess(String msg) {
        LogUtils.d(PublisherInfo.TAG, "[load publisher extra params success] " + msg);
        // The flag is set before the body is checked, so an empty or unparsable reply still stops
        // PublisherInfo.loadExtraParams from asking again.
        PublisherInfo.loaded = true;
        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            JSONObject root = JSON.parseObject(msg);
            PublisherInfo.termsOfService = root.getString("termsOfService"); //服务条款
            PublisherInfo.privacyPolicy = root.getString("privacyPolicy"); //隐私政策
            PublisherInfo.publisherName = root.getString("publisherName"); //发行商
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // Failure leaves loaded false, so a later loadExtraParams call may retry.
        LogUtils.w(PublisherInfo.TAG,"[load publisher extra params failed] code="+code+",msg="+msg);
    }
}
