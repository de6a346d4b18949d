/*
 * Client side of a binder interface. asInterface turns a service binder into a typed object, and
 * Proxy's getOaid sends one call across the binder. The request carries the interface token, and
 * the reply is checked for a remote exception before the string is read.
 */
package com.zeus.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Huawei open device identifier service (OpenIDS). Transaction code 1 is
 * getOaid.
 */
public interface OpenDeviceIdentifierService extends IInterface {

    /**
     * Interface token written into each request and used to look up a local implementation; it
     * must match the service's token.
     */
    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements OpenDeviceIdentifierService {

        /**
         * Returns the local implementation when the binder lives in this process, otherwise a
         * Proxy over the remote binder; null for a null binder.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder in this process returns its own implementation, so no parcels are used.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof OpenDeviceIdentifierService) {
                return (OpenDeviceIdentifierService) iInterface;
            }
            return new Proxy(binder);
        }

        static class Proxy implements OpenDeviceIdentifierService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token comes first so the remote side can check the caller's interface
                    // before reading anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
