/*
 * Shows toasts from any thread by posting them to the main thread with the SDK's context. Both
 * public methods share one path that skips the toast when there is no context or no text.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

public class ToastUtils {

    /**
     * Short toast on the main thread with the SDK context; nothing happens before the SDK has a
     * context or for an empty text.
     */
    public static void showToast(final String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Long toast, for texts the user must read (e.g. why the game cannot continue).
     */
    public static void showCustomToast(final String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Read once and captured, so the posted task uses the same context that passed the null
        // check.
        final Context context = ZeusSDK.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Posted to the main thread, so callers may be on worker threads.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }
}
