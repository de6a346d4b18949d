/*
 * Declares a binder interface that reads OAID and VAID values, overall or for a given package,
 * plus a support flag, and implements both sides of its transaction protocol. len_up is the
 * receiving side: onTransact checks the interface token and sends codes 1 to 5 to the matching
 * method, writing a no-exception marker before each result. len_down is the calling side: each
 * method writes the same token, sends its code and reads the reply. getHelper picks between an
 * in-process object and a new len_down wrapper.
 */
package com.zeus.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 联想ID interface
 */

public interface LenovoIDInterface {

    /**
     * Sent as code 1 with no argument; the calling side returns null when the transaction fails.
     */
    String getOaid();

    String getVaid();

    /**
     * Code 4, and code 5 for the VAID variant; the package name is sent after the interface token.
     */
    String getOaidByPackage(String packageName);

    String getVaidByPackage(String packageName);

    /**
     * Code 3; the calling side returns false on any failure.
     */
    boolean isSupported();

    abstract class len_up extends Binder implements LenovoIDInterface {

        /**
         * Returns null for a null binder or when the lookup throws. If queryLocalInterface finds
         * an object implementing this interface under the descriptor, that object is returned and
         * called directly. Otherwise every call goes through a len_down wrapper that transacts on
         * the binder.
         */
        public static LenovoIDInterface getHelper(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            try {
                IInterface iInterface = ibinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                if (iInterface != null && iInterface instanceof LenovoIDInterface) {
                    return (LenovoIDInterface) iInterface;
                }
                return new len_down(ibinder);
            } catch (Throwable th) {
            }
            return null;
        }


        /**
         * These codes must match what len_down sends: 1 getOaid, 2 getVaid, 3 isSupported, 4
         * getOaidByPackage, 5 getVaidByPackage. enforceInterface rejects a parcel whose leading
         * token differs, so callers must write the descriptor first. Codes not listed here fall
         * through to the Binder default.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // interface descriptor query
                case 1598968902:
                    reply.writeString("com.zui.deviceidservice.IDeviceidInterface");
                    return true;
                // Reads the package argument that len_down writes right after the token.
                case 4:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String oaidByPackage = this.getOaidByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(oaidByPackage);
                    return true;
                case 3:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    boolean supported = this.isSupported();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, to match the nonzero test on the
                    // calling side.
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case 1:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String oaid = this.getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 5:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String vaidByPackage = this.getVaidByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(vaidByPackage);
                    return true;
                case 2:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    String vaid = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Wraps the binder and turns each method into one synchronous transact call with flags 0,
         * so the caller blocks until the reply arrives.
         */
        public static class len_down implements LenovoIDInterface {

            private IBinder iBinder;

            public len_down(IBinder binder) {
                this.iBinder = binder;
            }

            @Override
            public String getOaid() {
                String ret = null;
                // Despite their names, parcelRead carries the outgoing request and parcelWrite
                // receives the reply. Both come from the pool and are recycled in the finally
                // block, after the return value has been read.
                Parcel parcelRead = Parcel.obtain();
                Parcel parcelWrite = Parcel.obtain();
                try {
                    try {
                        parcelRead.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        this.iBinder.transact(1, parcelRead, parcelWrite, 0);
                        // readException rethrows an error reported by the remote side. The catch
                        // then handles it, and the method returns null instead of reading a result
                        // string.
                        parcelWrite.readException();
                        ret = parcelWrite.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ret;
                } finally {
                    parcelWrite.recycle();
                    parcelRead.recycle();
                }
            }

            @Override
            public String getOaidByPackage(String pkg) {
                String ret = null;
                Parcel parcelRead = Parcel.obtain();
                Parcel parcelWrite = Parcel.obtain();
                try {
                    try {
                        parcelRead.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        // The package string must follow the token, the order in which onTransact
                        // reads them.
                        parcelRead.writeString(pkg);
                        this.iBinder.transact(4, parcelRead, parcelWrite, 0);
                        parcelWrite.readException();
                        ret = parcelWrite.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ret;
                } finally {
                    parcelWrite.recycle();
                    parcelRead.recycle();
                }
            }

            public IBinder asBinder() {
                return null;
            }

            @Override
            public String getVaid() {
                String ret = null;
                Parcel parcelRead = Parcel.obtain();
                Parcel parcelWrite = Parcel.obtain();
                try {
                    try {
                        parcelRead.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        this.iBinder.transact(2, parcelRead, parcelWrite, 0);
                        parcelWrite.readException();
                        ret = parcelWrite.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ret;
                } finally {
                    parcelWrite.recycle();
                    parcelRead.recycle();
                }
            }

            @Override
            public String getVaidByPackage(String pkg) {
                String ret = null;
                Parcel parcelRead = Parcel.obtain();
                Parcel parcelWrite = Parcel.obtain();
                try {
                    try {
                        parcelRead.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        parcelRead.writeString(pkg);
                        this.iBinder.transact(5, parcelRead, parcelWrite, 0);
                        parcelWrite.readException();
                        ret = parcelWrite.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ret;
                } finally {
                    parcelWrite.recycle();
                    parcelRead.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                boolean ret = false;
                Parcel parcelRead = Parcel.obtain();
                Parcel parcelWrite = Parcel.obtain();
                try {
                    try {
                        parcelRead.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        this.iBinder.transact(3, parcelRead, parcelWrite, 0);
                        parcelWrite.readException();
                        // Any nonzero int counts as supported; any throwable leaves the result
                        // false.
                        ret = parcelWrite.readInt() != 0;
                    } catch (Throwable th) {
                    }
                    return ret;
                } finally {
                    parcelWrite.recycle();
                    parcelRead.recycle();
                }
            }
        }
    }
}
