/*
 * Binds to a device id service, asks it through the binder helper whether it is supported and for
 * the OAID, and reports one result to the caller. getOaid stores the callback and starts the bind.
 * The connection's onServiceConnected answers, then unbinds and clears the context and callback in
 * its finally block, so the helper cannot be reused after a result. A failed bind answers at once
 * and clears the same state.
 */
package com.zeus.oaid.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zeus.oaid.OnOaidCallback;
import com.zeus.oaid.interfaces.LenovoIDInterface;

/**
 * Reads the OAID from the ZUI device id service of Lenovo and Motorola devices. One helper gives
 * one result; the binding is dropped after it.
 */
public class LenovoDeviceHelper {

    private static final String SERVICE_PACKAGE_NAME = "com.zui.deviceidservice";
    private static final String SERVICE_CLASS_NAME = "com.zui.deviceidservice.DeviceidService";

    /**
     * Application context, so the binding does not hold an activity; it is null once a result has
     * been given.
     */
    private Context mContext;
    private OnOaidCallback mCallback;
    private ServiceConnection mServiceConnection;

    public LenovoDeviceHelper(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public void getOaid(OnOaidCallback callback) {
        if (callback == null) {
            return;
        }
        if (mContext == null) {
            callback.onFailed(-1, "context is null");
            return;
        }
        // Stored before binding because the answer arrives later, on the connection.
        mCallback = callback;
        mServiceConnection = new DeviceIdServiceConnection();
        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME);
        boolean bound = false;
        try {
            bound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            // a missing or protected service is treated like an unbound one
        }
        // After a failed bind no connection callback is expected, so the caller is answered here
        // and the state is cleared.
        if (!bound) {
            callback.onFailed(-1, "bind zui device id service failed");
            mContext = null;
            mCallback = null;
        }
    }

    private void unbindService() {
        // Unbinds only while the context is still set, so a second call does nothing but clear the
        // fields.
        if (mContext != null && mServiceConnection != null) {
            mContext.unbindService(mServiceConnection);
        }
        mContext = null;
        mCallback = null;
    }

    private final class DeviceIdServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                LenovoIDInterface helper = LenovoIDInterface.len_up.getHelper(service);
                if (mCallback != null) {
                    if (helper != null && helper.isSupported()) {
                        mCallback.onSuccess(helper.getOaid());
                    } else {
                        mCallback.onFailed(-1, "zui device id service not supported");
                    }
                }
            } catch (Throwable e) {
                if (mCallback != null) {
                    mCallback.onFailed(-1, e.getMessage());
                }
            } finally {
                // Runs after success, failure or an exception, so the binding is released once an
                // answer has been given.
                unbindService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
