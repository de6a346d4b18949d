// Stand-in for ByteDance AppLog's ad events com.bytedance.applog.game.WhalerGameHelper; not the real SDK. Each call
// becomes an AppLog event with its arguments (and the optional extra map) as parameters.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class WhalerGameHelper {
    public static void adShow(String adType, String adPositionType, String adPosition, Map<String, Object> extra) {
        AppLog.onEventV3("gt_ad_show", params(adType, adPositionType, adPosition, null, extra));
    }

    public static void adButtonClick(String adType, String adPositionType, String adPosition, Map<String, Object> extra) {
        AppLog.onEventV3("gt_ad_button_click", params(adType, adPositionType, adPosition, null, extra));
    }

    public static void adShowEnd(String adType, String adPositionType, String adPosition, String result,
                                 Map<String, Object> extra) {
        AppLog.onEventV3("gt_ad_show_end", params(adType, adPositionType, adPosition, result, extra));
    }

    private static JSONObject params(String adType, String adPositionType, String adPosition, String result,
                                     Map<String, Object> extra) {
        try {
            JSONObject o = new JSONObject()
                    .put("ad_type", adType)
                    .put("ad_position_type", adPositionType)
                    .put("ad_position", adPosition);
            if (result != null) {
                o.put("result", result);
            }
            if (extra != null) {
                for (Map.Entry<String, Object> e : extra.entrySet()) {
                    o.put(e.getKey(), e.getValue());
                }
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
