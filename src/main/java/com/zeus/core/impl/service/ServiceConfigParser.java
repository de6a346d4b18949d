/*
 * Reads the "zeus_service_config" key-value asset and sorts each entry into one of two static
 * maps. Comma-separated values become lists under their own key. Single values whose key contains
 * "analytics_service" are pooled in one "analytics_service" list, and all other single values go
 * to singleValues. The maps are never cleared, so calling parseServiceConfig again appends to the
 * lists and overwrites single values, and the getters hand out the live maps.
 */
package com.zeus.core.impl.service;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.oaid.OaidManager;
import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceConfigParser {

    private static final String TAG = "com.zeus.core.impl.a.d.b.a";

    private static Map<String, String> singleValues = new HashMap<>();            //单一key value参数
    private static Map<String, List<String>> multiValues = new HashMap<>();       //一组key multi-value参数

    public static Map<String, String> getSingleValues() {
        return singleValues;
    }

    public static void parseServiceConfig(Context context) {
        LogUtils.i(TAG, "[ServiceConfigParamsParse] ");
        Map<String, String> params = FileUtils.parseAssetsKeyValueConfigFile(context, "zeus_service_config");
        if (params == null || params.size() <= 0) {
            return;
        }
        LogUtils.i(TAG, "[ServiceConfigParamsParse] " + params);
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            //注意value中有一种数组类型的配置
            if ("analytics_service_baiduaction".equals(key)) {
                OaidManager.setSdkEnabled(false);
            }
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (value.contains(",")) {
                // String.split drops trailing empty strings, so "a,b," gives [a, b] while ",a"
                // keeps an empty first element.
                String[] array = value.split(",");
                if (array != null && array.length > 0) {
                    List<String> valueList = new ArrayList<>();
                    for (String v : array) {
                        valueList.add(v);
                    }
                    // A list left from an earlier parse is extended; for example, "x" holding [a,
                    // b] plus a new "c,d" becomes [a, b, c, d].
                    List<String> oldValueList = multiValues.get(key);
                    if (oldValueList == null) {
                        multiValues.put(key, valueList);
                    } else {
                        oldValueList.addAll(valueList);
                        multiValues.put(key, oldValueList);
                    }
                }
            } else {
                //分析服务的配置统一保存到数组中
                if (key.contains("analytics_service")) {
                    List<String> analyticsValueList = multiValues.get("analytics_service");
                    if (analyticsValueList == null) {
                        analyticsValueList = new ArrayList<>();
                    }
                    analyticsValueList.add(value);
                    multiValues.put("analytics_service", analyticsValueList);
                } else {
                    singleValues.put(key, value);
                }
            }
        }
    }

    public static Map<String, List<String>> getMultiValues() {
        return multiValues;
    }
}
