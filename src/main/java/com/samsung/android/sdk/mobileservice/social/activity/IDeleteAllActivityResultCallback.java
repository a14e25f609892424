/*
 * Delivers a success-or-failure result across Binder, where a failure carries an int code and a
 * message. Stub.asInterface wraps a remote binder in a Proxy. Its calls write the descriptor token
 * and arguments, then transact and wait for the reply. On the receiving side, Stub.onTransact
 * verifies the token, reads the arguments in the same order and calls the local implementation.
 * Default supplies empty callbacks.
 */
package com.samsung.android.sdk.mobileservice.social.activity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeleteAllActivityResultCallback extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback";

    void onSuccess() throws RemoteException;
    void onFailure(int resultCode, String message) throws RemoteException;
    public static abstract class Stub extends Binder implements IDeleteAllActivityResultCallback {
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            this.attachInterface(this, "com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback");
        }

        /**
         * Returns null for a null binder, the attached local object when one exists in this
         * process, and otherwise a Proxy that sends each call through transact.
         */
        public static IDeleteAllActivityResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback");
            if (iInterface != null && iInterface instanceof IDeleteAllActivityResultCallback) {
                return (IDeleteAllActivityResultCallback)iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 0xFFFFFF is the same upper bound that the other callbacks write as 16777215. Codes
            // from 1 to 0xFFFFFF must carry this interface's descriptor token, or enforceInterface
            // throws.
            if (code >= 1 && code <= 0xFFFFFF) {
                data.enforceInterface("com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback");
            }
            // Code 1598968902 is answered with the descriptor string only, and unknown codes go to
            // Binder's default handling.
            if (code != 1598968902) {
                switch (code) {
                    case 1: {
                        this.onSuccess();
                        reply.writeNoException();
                        return true;
                    }
                    case 2: {
                        // The failure code is read as a 32-bit int, so a sender that wrote a long,
                        // as the other two callbacks do, would misalign the string that follows.
                        this.onFailure(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    }
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback");
            return true;
        }

        public static class Proxy implements IDeleteAllActivityResultCallback {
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
                // The parcels are pooled and returned in finally, even when the call throws.
                Parcel data = Parcel.obtain();
                Parcel remoteReply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback");
                    // Flag 0 waits for the Stub's reply, and readException rethrows any exception
                    // the Stub recorded in it.
                    this.mRemote.transact(1, data, remoteReply, 0);
                    remoteReply.readException();
                }
                finally {
                    remoteReply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(int resultCode, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel remoteReply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback");
                    // writeInt must stay paired with the readInt in onTransact, so a code outside
                    // the int range cannot be sent through this interface.
                    data.writeInt(resultCode);
                    data.writeString(message);
                    this.mRemote.transact(2, data, remoteReply, 0);
                    remoteReply.readException();
                }
                finally {
                    remoteReply.recycle();
                    data.recycle();
                }
            }
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sdk.mobileservice.social.activity.IDeleteAllActivityResultCallback";
            }
        }

    }

    /**
     * Empty callbacks with a null binder, usable where an instance is required but the result is
     * ignored.
     */
    class Default implements IDeleteAllActivityResultCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailure(int resultCode, String message) throws RemoteException {}

        @Override
        public void onSuccess() throws RemoteException {}
    }

}
