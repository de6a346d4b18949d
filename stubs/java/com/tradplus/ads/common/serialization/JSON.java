// Stand-in for the TradPlus SDK's repackaged fastjson com.tradplus.ads.common.serialization.JSON; delegates to com.alibaba.fastjson.
package com.tradplus.ads.common.serialization;

import com.tradplus.ads.common.serialization.parser.Feature;

public class JSON {

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    public static <T> T parseObject(String text, TypeReference<T> type, Feature... features) {
        com.alibaba.fastjson.parser.Feature[] mapped = new com.alibaba.fastjson.parser.Feature[features.length];
        for (int i = 0; i < features.length; i++) {
            mapped[i] = com.alibaba.fastjson.parser.Feature.valueOf(features[i].name());
        }
        return com.alibaba.fastjson.JSON.parseObject(text, type.getType(), mapped);
    }
}
