/*
 * Fetches an OAID string asynchronously by binding to an identifier service in a fixed external
 * package and handing the result to an OnOaidCallback. getOaid stores the callback in a shared
 * field and starts the bind. The inner connection reads the value, reports it or the error
 * message, then unbinds. Unbinding clears the context, callback and service together, so once a
 * lookup completes, later getOaid calls report that the context is null.
 */
package com.zeus.oaid.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zeus.oaid.OnOaidCallback;
import com.zeus.oaid.interfaces.OpenDeviceIdentifierService;

/**
 * OpenDeviceIdentifierService服务helper
 *
 */

public class HmsDeviceHelper {

    private OnOaidCallback mCallback;
    private static final String SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    private static final String SERVICE_PACKAGE_NAME = "com.huawei.hwid";

    private Context mContext;
    private OpenDeviceIdentifierService mService;
    private ServiceConnection mServiceConnection;

    /**
     * Keeps only the application context, so the long-lived binding does not hold an activity. A
     * null context leaves mContext null, and getOaid then fails at once.
     */
    public HmsDeviceHelper(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Creates a fresh connection for each bind and uses an intent restricted to one package.
     * Returns false when there is no context or the system cannot bind the service; in that case
     * the connection will never be called.
     */
    private boolean bindService() {
        if (mContext == null) {
            return false;
        }
        mServiceConnection = new IdentifierServiceConnection();
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE_NAME);
        return mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        if (mContext == null || mServiceConnection == null) {
            return;
        }
        mContext.unbindService(mServiceConnection);
        mService = null;
        mContext = null;
        mCallback = null;
    }

    /**
     * With a context but a null callback, nothing happens, because no one could receive the
     * result. The callback is stored before binding because the connection reads it from the
     * field; after a failed bind it is cleared and told directly.
     */
    public void getOaid(OnOaidCallback callback) {
        if (mContext == null) {
            if (callback != null) {
                callback.onFailed(-1, "context is null");
            }
            return;
        }
        if (callback != null) {
            try {
                mCallback = callback;
                if (!bindService()) {
                    mCallback = null;
                    callback.onFailed(-1, "bind service failed");
                }
            } catch (Throwable throwable) {
            }
        }
    }

    private final class IdentifierServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs once the bind completes. The finally block unbinds whether the read returned or
            // threw.
            mService = OpenDeviceIdentifierService.Stub.asInterface(service);
            if (mService != null) {
                try {
                    if (mCallback != null) {
                        mCallback.onSuccess(mService.getOaid());
                    }
                } catch (RemoteException e) {
                    if (mCallback != null) {
                        mCallback.onFailed(-1, e.getMessage());
                    }
                } catch (Exception ex) {
                    if (mCallback != null) {
                        mCallback.onFailed(-1, ex.getMessage());
                    }
                } catch (Throwable throwable) {
                    if (mCallback != null) {
                        mCallback.onFailed(-1, throwable.getMessage());
                    }

                } finally {
                    unbindService();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    }
}
