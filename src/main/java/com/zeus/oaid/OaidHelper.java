/*
 * Reads the OAID on supported devices. getOaid picks a helper from vendor checks, arms a timeout
 * on the main looper, and routes every result through one OnceOaidCallback wrapping the caller's
 * callback.
 */
package com.zeus.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zeus.oaid.helper.HmsDeviceHelper;
import com.zeus.oaid.helper.LenovoDeviceHelper;
import com.zeus.oaid.utils.DeviceInfoUtils;

/**
 * Reads the OAID from the vendor's own identifier service: Huawei and older Honor (EMUI) devices
 * through HmsDeviceHelper, Lenovo and Motorola (ZUI) devices through LenovoDeviceHelper. Other
 * devices fail at once. The callback is always called, and only once: a service that does not
 * answer within TIMEOUT_MS counts as a failure.
 */
public class OaidHelper {

    static final long TIMEOUT_MS = 3000L;

    public void getOaid(Context context, OnOaidCallback callback) {
        OnceOaidCallback once = new OnceOaidCallback(callback);
        if (context == null) {
            // Error code -1 for a null context; no timeout is armed in this case.
            once.onFailed(-1, "context is null");
            return;
        }
        if (DeviceInfoUtils.isHuaweiDevice() || DeviceInfoUtils.isHonorOldDevice()) {
            // The timeout is posted before the request starts.
            startTimeout(once);
            new HmsDeviceHelper(context).getOaid(once);
        } else if (isLenovoDevice()) {
            startTimeout(once);
            new LenovoDeviceHelper(context).getOaid(once);
        } else {
            // Code -2, with the manufacturer name in the message, for any other device.
            once.onFailed(-2, "device not supported: " + Build.MANUFACTURER);
        }
    }

    private static void startTimeout(OnceOaidCallback once) {
        new Handler(Looper.getMainLooper()).postDelayed(new OaidTimeoutTask(once), TIMEOUT_MS);
    }

    static boolean isLenovoDevice() {
        String manufacturer = Build.MANUFACTURER;
        // The match is case-insensitive, and a null manufacturer gives false.
        return manufacturer != null
                && (manufacturer.equalsIgnoreCase("lenovo") || manufacturer.equalsIgnoreCase("motorola"));
    }
}
