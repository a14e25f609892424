/*
 * Carries an activity request's result across Binder: success with one Bundle, or failure with a
 * long code and a message. Stub.asInterface turns a binder into a callback object. Each Proxy call
 * writes the descriptor token and its arguments into a Parcel and sends it with transact. The
 * receiving Stub.onTransact checks the token, reads the arguments in the same order and calls the
 * local onSuccess or onFailure. _Parcel holds the null-aware Bundle encoding that both sides
 * share.
 */
package com.samsung.android.sdk.mobileservice.social.activity;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IActivityBundleResultCallback extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback";

    void onSuccess(Bundle result) throws RemoteException;
    void onFailure(long resultCode, String message) throws RemoteException;

    class _Parcel {
        public static Object readBundle(Parcel parcel) {
            return readTypedObject(parcel, Bundle.CREATOR);
        }

        public static void writeBundle(Parcel parcel, Bundle bundle) {
            writeTypedObject(parcel, bundle, 0);
        }

        // A leading int flags whether a non-null object follows.
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // Any nonzero flag means an object follows, and 0 yields null without reading further,
            // which matches the 1 or 0 that writeTypedObject writes.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 and then the object's fields, or only 0 for null; writeBundle always passes
         * flags 0 to writeToParcel.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    public static abstract class Stub extends Binder implements IActivityBundleResultCallback {
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            this.attachInterface(this, "com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback");
        }

        /**
         * Returns null for a null binder. It returns the local object when the Stub constructor
         * attached it in this process, and otherwise a Proxy that forwards every call through
         * transact.
         */
        public static IActivityBundleResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback");
            if (iInterface != null && iInterface instanceof IActivityBundleResultCallback) {
                return (IActivityBundleResultCallback)iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 must start with this interface's descriptor token, and
            // enforceInterface throws on a mismatch before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback");
            }
            // Code 1598968902 is answered with the descriptor string alone, and codes other than 1
            // and 2 go to Binder's default handling.
            if (code != 1598968902) {
                switch (code) {
                    case 1: {
                        // A 0 flag sent by the Proxy arrives here as a null Bundle, so onSuccess
                        // implementations must accept null.
                        this.onSuccess((Bundle) _Parcel.readBundle(data));
                        reply.writeNoException();
                        return true;
                    }
                    case 2: {
                        // Reads the long and then the string, the order Proxy.onFailure writes
                        // them, so changing one side alone would misread the parcel.
                        this.onFailure(data.readLong(), data.readString());
                        reply.writeNoException();
                        return true;
                    }
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback");
            return true;
        }

        public static class Proxy implements IActivityBundleResultCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSuccess(Bundle result) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback");
                    _Parcel.writeBundle(_data, result);
                    // Flag 0 makes the call block until the Stub replies. readException then
                    // rethrows any exception the Stub recorded instead of writeNoException.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailure(long resultCode, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback");
                    _data.writeLong(resultCode);
                    _data.writeString(message);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sdk.mobileservice.social.activity.IActivityBundleResultCallback";
            }
        }

    }

    /**
     * No-op callback with a null binder, for places that need an instance but ignore the result.
     */
    class Default implements IActivityBundleResultCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailure(long resultCode, String message) throws RemoteException {}

        @Override
        public void onSuccess(Bundle result) throws RemoteException {}
    }

}
