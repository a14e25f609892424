/*
 * Binder contract a service uses to report the outcome of an image request back to a client. Stub
 * runs on the receiving side: it checks the interface token, reads the arguments in a fixed order
 * and calls onImageGetResponse. Proxy writes the same arguments in the same order and sends them
 * as a one-way transaction. asInterface picks between the local object and a Proxy, Default does
 * nothing, and _Parcel encodes a nullable Parcelable as a presence flag followed by its contents.
 */
package com.sec.android.app.snsimagecache;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISnsImageCacheCallback extends IInterface {
    String DESCRIPTOR = "com.sec.android.app.snsimagecache.ISnsImageCacheCallback";

    void onImageGetResponse(int reqID, boolean isSuccess, Uri uri, int originalSize, String originalURL) throws RemoteException;

    /**
     * No-op implementation: the callback is ignored and asBinder returns null.
     */
    public static class Default implements ISnsImageCacheCallback {
        @Override // com.sec.android.app.snsimagecache.ISnsImageCacheCallback
        public void onImageGetResponse(int reqID, boolean isSuccess, Uri uri, int originalSize, String originalURL) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ISnsImageCacheCallback {
        /**
         * Must equal the code Proxy passes to transact; otherwise onTransact hands the call to
         * Binder's default handling.
         */
        public static final int TRANSACTION_onImageGetResponse = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it within the same process.
            attachInterface(this, ISnsImageCacheCallback.DESCRIPTOR);
        }

        public static ISnsImageCacheCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ISnsImageCacheCallback.DESCRIPTOR);
            // A same-process caller gets the Stub back and calls it directly with no parceling;
            // any other binder is wrapped in a Proxy that marshals each call.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ISnsImageCacheCallback)) ? new Proxy(iBinder) : (ISnsImageCacheCallback) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Uri _arg2;
            // The token is checked only for codes in the user transaction range, so system codes
            // such as the descriptor query below work without it.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ISnsImageCacheCallback.DESCRIPTOR);
            }
            // Answers a descriptor query by writing DESCRIPTOR into the reply.
            if (code == 1598968902) {
                reply.writeString(ISnsImageCacheCallback.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The reads must follow Proxy's write order exactly: request id, success flag,
                // flagged Uri, original size, URL string.
                int _arg0 = data.readInt();
                // The boolean travels as an int, and any non-zero value counts as true.
                boolean _arg1 = data.readInt() != 0;
                _arg2 = (Uri) _Parcel.readTypedObject(data, Uri.CREATOR);
                // Nothing is written to the reply, because the sender makes the call one-way.
                onImageGetResponse(_arg0, _arg1, _arg2, data.readInt(), data.readString());
                return true;
            }
        }

        public static class Proxy implements ISnsImageCacheCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISnsImageCacheCallback.DESCRIPTOR;
            }

            @Override // com.sec.android.app.snsimagecache.ISnsImageCacheCallback
            public void onImageGetResponse(int reqID, boolean isSuccess, Uri uri, int originalSize, String originalURL) throws RemoteException {
                // The parcel comes from a shared pool; the finally block returns it even if
                // writing or transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISnsImageCacheCallback.DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(isSuccess ? 1 : 0);
                    _Parcel.writeTypedObject(_data, uri, 0);
                    _data.writeInt(originalSize);
                    _data.writeString(originalURL);
                    // The call returns without waiting and passes no reply parcel, and exceptions
                    // thrown by the receiver never reach this caller.
                    this.mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    public static class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            // A leading 0 means null was written, and nothing else is read for this value.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                // The flag 1 tells readTypedObject that a full object follows.
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
