/*
 * Binder contract between clients and an image-cache service: clients register a callback, request
 * images by URL, and cancel one request or all of them. Stub decodes each transaction code on the
 * service side and calls the matching abstract method; Proxy encodes the same arguments on the
 * client side and waits for the reply. The transaction numbers in Stub's constants, its switch and
 * Proxy's transact calls must match, and both sides must write and read the fields in the same
 * order. Results of image requests are not returned here; they arrive later through the registered
 * ISnsImageCacheCallback.
 */
package com.sec.android.app.snsimagecache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISnsImageCacheService extends IInterface {
    String DESCRIPTOR = "com.sec.android.app.snsimagecache.ISnsImageCacheService";

    boolean cancelAllImages(int clientId) throws RemoteException;

    boolean cancelImageByReqId(int clientId, int reqId) throws RemoteException;

    int getImage(int clientId, String url) throws RemoteException;

    int registerCallback(ISnsImageCacheCallback snsCallback) throws RemoteException;

    void unregisterCallback(ISnsImageCacheCallback snsCallback) throws RemoteException;

    /**
     * Placeholder implementation: cancel methods report false, request and register methods return
     * 0, and asBinder returns null.
     */
    public static class Default implements ISnsImageCacheService {
        @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
        public boolean cancelAllImages(int clientId) {
            return false;
        }

        @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
        public boolean cancelImageByReqId(int clientId, int reqId) {
            return false;
        }

        @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
        public int getImage(int clientId, String url) {
            return 0;
        }

        @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
        public int registerCallback(ISnsImageCacheCallback snsCallback) {
            return 0;
        }

        @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
        public void unregisterCallback(ISnsImageCacheCallback snsCallback) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ISnsImageCacheService {
        /**
         * Codes 1 to 5; they follow declaration order in the Binder protocol, not the order of the
         * methods in this interface.
         */
        public static final int TRANSACTION_cancelAllImages = 4;
        public static final int TRANSACTION_cancelImageByReqId = 5;
        public static final int TRANSACTION_getImage = 3;
        public static final int TRANSACTION_registerCallback = 1;
        public static final int TRANSACTION_unregisterCallback = 2;

        public Stub() {
            // Makes this object discoverable through queryLocalInterface, so in-process callers in
            // asInterface bypass parceling.
            attachInterface(this, ISnsImageCacheService.DESCRIPTOR);
        }

        public static ISnsImageCacheService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ISnsImageCacheService.DESCRIPTOR);
            // The instanceof test guards against a binder that registered this descriptor with an
            // object of another type; in that case, and when nothing is registered locally, calls
            // go through a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ISnsImageCacheService)) ? new Proxy(iBinder) : (ISnsImageCacheService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Calls in the user range must start with the token Proxy writes through
            // writeInterfaceToken, or enforceInterface rejects them.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ISnsImageCacheService.DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(ISnsImageCacheService.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    // The callback arrives as a raw binder and is wrapped with the callback's
                    // asInterface, so it is the original object in-process and a Proxy across
                    // processes.
                    ISnsImageCacheCallback _arg02 = ISnsImageCacheCallback.Stub.asInterface(data.readStrongBinder());
                    int _result2 = registerCallback(_arg02);
                    // Proxy calls readException before reading any result, so the no-exception
                    // marker must come first in the reply.
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 2:
                    // A cross-process unregister yields a new Proxy rather than the instance
                    // passed to registerCallback, so matching it to an earlier registration has to
                    // use its underlying binder.
                    ISnsImageCacheCallback _arg03 = ISnsImageCacheCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(_arg03);
                    reply.writeNoException();
                    return true;
                case 3:
                    // Client id first, then URL, the same order getImage in Proxy writes them.
                    int _arg04 = data.readInt();
                    String _arg1 = data.readString();
                    int _result3 = getImage(_arg04, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case 4:
                    int _arg05 = data.readInt();
                    boolean cancelAllImages = cancelAllImages(_arg05);
                    reply.writeNoException();
                    // Booleans go back as 1 or 0, and Proxy treats any non-zero int as true.
                    reply.writeInt(cancelAllImages ? 1 : 0);
                    return true;
                case 5:
                    int _arg06 = data.readInt();
                    // Two ints in a row: the first fills the clientId parameter, the second the
                    // request id.
                    int _arg12 = data.readInt();
                    boolean cancelImageByReqId = cancelImageByReqId(_arg06, _arg12);
                    reply.writeNoException();
                    reply.writeInt(cancelImageByReqId ? 1 : 0);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which reports them as not
                    // handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ISnsImageCacheService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISnsImageCacheService.DESCRIPTOR;
            }

            @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
            public int registerCallback(ISnsImageCacheCallback snsCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISnsImageCacheService.DESCRIPTOR);
                    // Sends the callback's binder object, not a copy, so the service can later
                    // call onImageGetResponse on it in the client's process.
                    _data.writeStrongInterface(snsCallback);
                    // Flags 0 make this a blocking call that returns only after Stub has written
                    // the reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows in this process an exception the service sent back, before the
                    // result is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    // Both parcels come from a shared pool and are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
            public void unregisterCallback(ISnsImageCacheCallback snsCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISnsImageCacheService.DESCRIPTOR);
                    _data.writeStrongInterface(snsCallback);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
            public int getImage(int reqID, String snsURL) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISnsImageCacheService.DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeString(snsURL);
                    // The returned int is whatever the service's getImage produced; the image
                    // itself is delivered through the callback.
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
            public boolean cancelAllImages(int reqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISnsImageCacheService.DESCRIPTOR);
                    _data.writeInt(reqID);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // Stub writes 1 or 0, so any non-zero value reads as true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.sec.android.app.snsimagecache.ISnsImageCacheService
            public boolean cancelImageByReqId(int reqID, int reqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISnsImageCacheService.DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(reqId);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // As with cancelAllImages, any non-zero reply value means true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
