/*
 * Static helpers that convert dp to pixels, look up layout resources and screen width, and turn
 * TPAdInfo and TPAdError into string-keyed maps. Failures are swallowed and show up in the return
 * values.
 */
package com.tradplus.unity.plugin;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.ads.common.serialization.TypeReference;
import com.tradplus.ads.common.serialization.parser.Feature;

import java.util.HashMap;

public class TPUtils {
    public static int dip2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5);
    }

    public static int getLayoutIdByName(Context context, String layoutName) {
        // Android returns 0 when no layout of that name exists in the app package.
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getScreenWidth(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            // getRealSize includes the system bars, so this is the full display width; any throw
            // gives 0.
            wm.getDefaultDisplay().getRealSize(point);
            return point.x;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 0;
        }
    }

    public static HashMap<String, Object> tpAdInfoToMap(TPAdInfo info) {
        HashMap<String, Object> map = null;
        try {
            // Round-trips through a JSON string, so the map holds whatever the serializer emits,
            // and it stays null on any failure.
            map = JSON.parseObject(JSON.toJSONString(info), new TypeReference<HashMap<String, Object>>() {
            }, new Feature[0]);
        } catch (Exception e) {
        }
        return map;
    }

    public static HashMap<String, Object> tpErrorToMap(TPAdError info) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // A null info throws here and is caught, which returns an empty map.
            map.put("code", info.getErrorCode());
            map.put("msg", info.getErrorMsg());
        } catch (Exception e) {
        }
        return map;
    }
}
