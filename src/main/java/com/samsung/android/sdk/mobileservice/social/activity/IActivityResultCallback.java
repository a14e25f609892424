/*
 * Reports an activity request's outcome across Binder: a bare success, or a failure with a long
 * code and a message. Stub.asInterface wraps a remote binder in a Proxy, whose calls write the
 * descriptor token and any arguments and then transact synchronously. The receiving
 * Stub.onTransact checks the token and invokes the local onSuccess or onFailure. Default does
 * nothing.
 */
package com.samsung.android.sdk.mobileservice.social.activity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IActivityResultCallback extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback";

    void onSuccess() throws RemoteException;
    void onFailure(long resultCode, String message) throws RemoteException;
    public static abstract class Stub extends Binder implements IActivityResultCallback {
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            this.attachInterface(this, "com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback");
        }

        /**
         * Returns null for a null binder. If the Stub constructor attached the implementation in
         * this process, queryLocalInterface finds it and calls stay direct; otherwise a Proxy
         * forwards them.
         */
        public static IActivityResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback");
            if (iInterface != null && iInterface instanceof IActivityResultCallback) {
                return (IActivityResultCallback)iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes 1 to 16777215 are checked against the descriptor token, and a mismatched
            // token throws before dispatch.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback");
            }
            // Code 1598968902 gets only the descriptor string in the reply, and codes other than 1
            // and 2 fall through to Binder's default handling.
            if (code != 1598968902) {
                switch (code) {
                    case 1: {
                        // Success carries no arguments, so nothing is read from data after the
                        // token.
                        this.onSuccess();
                        reply.writeNoException();
                        return true;
                    }
                    case 2: {
                        // The long and the string are read in the order Proxy.onFailure writes
                        // them. The code is a long here, unlike the int that the delete-all
                        // callback uses.
                        this.onFailure(data.readLong(), data.readString());
                        reply.writeNoException();
                        return true;
                    }
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback");
            return true;
        }

        public static class Proxy implements IActivityResultCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Both parcels are pooled and recycled in finally, even if transact or
                // readException throws.
                Parcel _remoteReply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback");
                    // Flag 0 blocks until the Stub replies. readException rethrows an exception
                    // the Stub recorded, or returns normally after writeNoException.
                    this.mRemote.transact(1, _data, _remoteReply, 0);
                    _remoteReply.readException();
                }
                finally {
                    _remoteReply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailure(long resultCode, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _remoteReply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback");
                    // The code goes first as a long, matching the readLong on the Stub side.
                    _data.writeLong(resultCode);
                    _data.writeString(message);
                    this.mRemote.transact(2, _data, _remoteReply, 0);
                    _remoteReply.readException();
                }
                finally {
                    _remoteReply.recycle();
                    _data.recycle();
                }
            }
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sdk.mobileservice.social.activity.IActivityResultCallback";
            }
        }

    }

    /**
     * No-op callback with a null binder, for places that need an instance but ignore the result.
     */
    class Default implements IActivityResultCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailure(long resultCode, String message) throws RemoteException {}

        @Override
        public void onSuccess() throws RemoteException {}
    }

}
