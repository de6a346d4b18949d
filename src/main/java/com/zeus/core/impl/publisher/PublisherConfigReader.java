/*
 * Runnable that reads the asset "zeus_publisher_extra_config" through
 * FileUtils.readAssetsEncryptionFile and fills the same three PublisherInfo fields that the server
 * callback fills; PublisherInfo.loadFromAssets posts it to the SDK's thread.
 */
package com.zeus.core.impl.publisher;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

/*package*/ class PublisherConfigReader implements Runnable {

    final Context context;

    PublisherConfigReader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String publisherExtraConfig;
        try {
            publisherExtraConfig = FileUtils.readAssetsEncryptionFile(context, "zeus_publisher_extra_config");
            LogUtils.d(PublisherInfo.TAG, "[read publisher extra config] " + publisherExtraConfig);
            // An empty or missing asset leaves earlier values untouched, but a key absent from the
            // JSON sets its field to null.
            if (TextUtils.isEmpty(publisherExtraConfig)) {
                return;
            }
            JSONObject root = JSON.parseObject(publisherExtraConfig);
            PublisherInfo.termsOfService = root.getString("termsOfService"); //服务条款
            PublisherInfo.privacyPolicy = root.getString("privacyPolicy"); //隐私政策
            PublisherInfo.publisherName = root.getString("publisherName"); //发行商
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
