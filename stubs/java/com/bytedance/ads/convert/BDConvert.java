// Stand-in for ByteDance's ad conversion SDK com.bytedance.ads.convert.BDConvert; not the real SDK. init links
// conversion reporting to an AppLog instance (there is no conversion service; the link is only kept and logged).
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.IAppLogInstance;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();
    private IAppLogInstance appLog;

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IAppLogInstance instance) {
        appLog = instance;
        Log.d("BDConvert", "init " + context.getPackageName() + " appId=" + instance.getAppId());
    }
}
