/*
 * Carries the result of a group member-list request across a Binder boundary as one of three
 * callbacks: a list of Bundles on success, or a failure given either as an error code and message
 * or as a single Bundle. A caller holding a remote IBinder wraps it with Stub.asInterface, whose
 * Proxy writes the interface token and arguments into a Parcel and transacts with codes 1 to 3.
 * The receiving Stub checks the token, reads the arguments back in the same order and dispatches
 * to its own implementation. _Parcel supplies the null-aware encoding for Bundles and Bundle
 * lists, and Default is a do-nothing implementation.
 */
package com.samsung.android.sdk.mobileservice.social.group;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface IMemberListResultCallback extends IInterface {
    void onFailure(long error, String errorMessage) throws RemoteException;

    void onFailureWithBundle(Bundle resultData) throws RemoteException;

    void onSuccess(List<Bundle> memberList) throws RemoteException;

    class _Parcel {
        /**
         * Writes a presence flag first, 1 followed by the object or 0 alone for null, so the
         * reader can restore a null without reading any further.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }

        /**
         * Mirror of writeTypedObject: a flag of 0 yields null and consumes nothing else from the
         * parcel.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            T t = null;
            if (parcel.readInt() != 0) {
                t = c.createFromParcel(parcel);
            }
            return t;
        }

        /**
         * A null list is written as the count -1; otherwise the count N is followed by N flagged
         * entries, so null elements inside the list survive the round trip.
         */
        private static <T extends Parcelable> void writeTypedList(Parcel parcel, List<T> val, int parcelableFlags) {
            if (val == null) {
                parcel.writeInt(-1);
                return;
            }
            int N = val.size();
            parcel.writeInt(N);
            for (int i = 0; i < N; i++) {
                writeTypedObject(parcel, val.get(i), parcelableFlags);
            }
        }

        public static void writeBundle(Parcel parcel, Bundle val) {
            writeTypedObject(parcel, val, 0);
        }

        public static Object readBundle(Parcel parcel) {
            return readTypedObject(parcel, Bundle.CREATOR);
        }

        /**
         * Takes a raw List, so element types are not checked here; onSuccess passes its list of
         * Bundles through it.
         */
        public static void writeBundleList(Parcel parcel, List val) {
            writeTypedList(parcel, val, 0);
        }
    }

    public static abstract class Stub extends Binder implements IMemberListResultCallback {
        /**
         * These codes must match both the literal codes passed to transact in Proxy and the cases
         * in onTransact; changing one side alone would route a call to the wrong method.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onFailureWithBundle = 3;
        static final int TRANSACTION_onSuccess = 1;

        public static class Proxy implements IMemberListResultCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IMemberListResultCallback.DESCRIPTOR;
            }

            @Override
            public void onSuccess(List<Bundle> memberList) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMemberListResultCallback.DESCRIPTOR);
                    _Parcel.writeBundleList(_data, memberList);
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the remote Stub recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailure(long error, String errorMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMemberListResultCallback.DESCRIPTOR);
                    // The writeLong then writeString order must match the read order in
                    // onTransact.
                    _data.writeLong(error);
                    _data.writeString(errorMessage);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailureWithBundle(Bundle resultData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMemberListResultCallback.DESCRIPTOR);
                    _Parcel.writeBundle(_data, resultData);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, IMemberListResultCallback.DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process, so no parceling
         * happens; a null binder gives null and any other binder is wrapped in a Proxy.
         */
        public static IMemberListResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IMemberListResultCallback.DESCRIPTOR);
            if (iin == null || !(iin instanceof IMemberListResultCallback)) {
                return new Proxy(obj);
            }
            return (IMemberListResultCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the ordinary call range are checked against the interface token; a
            // mismatched token makes enforceInterface throw.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IMemberListResultCallback.DESCRIPTOR);
            }
            // This code is answered with the descriptor string alone, before any dispatch.
            if (code == 1598968902) {
                reply.writeString(IMemberListResultCallback.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    // Reads the count and flagged entries written by writeBundleList; a count of
                    // -1 yields a null list.
                    onSuccess(data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                case 2:
                    onFailure(data.readLong(), data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    onFailureWithBundle((Bundle) _Parcel.readBundle(data));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Its callbacks ignore their arguments and its asBinder returns null, so it is not backed by
     * any Binder.
     */
    public static class Default implements IMemberListResultCallback {
        @Override
        public void onSuccess(List<Bundle> list) throws RemoteException {
        }

        @Override
        public void onFailure(long error, String errorMessage) throws RemoteException {
        }

        @Override
        public void onFailureWithBundle(Bundle resultData) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    String DESCRIPTOR = "com.samsung.android.sdk.mobileservice.social.group.IMemberListResultCallback";
}
