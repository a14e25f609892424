/*
 * Carries the outcome of a privacy update across a Binder link: success arrives as onResult with
 * no data, and failure arrives as onFailure with an error code and message. Stub sits on the
 * receiving side and routes each incoming transaction code to the matching method. Proxy sits on
 * the calling side and packs each call into a Parcel sent through a remote binder. Both sides must
 * use the same codes (1 for result, 2 for failure), write the interface token first, and send the
 * two strings in the same order. Default does nothing and offers no binder.
 */
package com.samsung.android.sdk.mobileservice.profile;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrivacyUpdateResultCallback extends IInterface
{
    String DESCRIPTOR = "com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback";
    
    void onFailure(final String errorCode, final String errorMessage) throws RemoteException;
    
    void onResult() throws RemoteException;
    
    /**
     * Every method here is a no-op and asBinder returns null, so an instance cannot be sent to
     * another process.
     */
    public static class Default implements IPrivacyUpdateResultCallback
    {
        public IBinder asBinder() {
            return null;
        }
        
        @Override
        public void onFailure(final String errorCode, final String errorMessage) throws RemoteException {
        }
        
        @Override
        public void onResult() throws RemoteException {
        }
    }
    
    public abstract static class Stub extends Binder implements IPrivacyUpdateResultCallback
    {
        /**
         * These values must match the codes Proxy passes to transact, or a failure would be
         * dispatched to onResult.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onResult = 1;
        
        /**
         * Registering this object as its own local interface lets asInterface hand it back
         * directly when caller and receiver share a process.
         */
        public Stub() {
            this.attachInterface(this, "com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback");
        }
        
        /**
         * A null binder yields null, a same-process stub is cast and returned as is, and any other
         * binder is wrapped in a Proxy so calls go through transact.
         */
        public static IPrivacyUpdateResultCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface localInterface = binder.queryLocalInterface("com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback");
            if (localInterface != null && localInterface instanceof IPrivacyUpdateResultCallback) {
                return (IPrivacyUpdateResultCallback)localInterface;
            }
            return new Proxy(binder);
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Only codes in this range are checked for the interface token, and enforceInterface
            // throws when the token differs from the descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback");
            }
            // INTERFACE_TRANSACTION: reply with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback");
                return true;
            }
            switch (code) {
                default: {
                    // Codes other than 1 and 2 are passed to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
                case 2: {
                    // The reads follow the order in which Proxy writes: errorCode first, then
                    // errorMessage.
                    this.onFailure(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    this.onResult();
                    reply.writeNoException();
                    return true;
                }
            }
        }
        
        public static class Proxy implements IPrivacyUpdateResultCallback
        {
            /**
             * This is the binder every call is sent through, and it is set only by the
             * constructor.
             */
            private IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback";
            }
            
            @Override
            public void onFailure(final String errorCode, final String errorMessage) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, even if
                // transact throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback");
                    data.writeString(errorCode);
                    data.writeString(errorMessage);
                    // A flags value of 0 makes this call wait for the reply, and readException
                    // rethrows any exception the stub recorded there.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onResult() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.profile.IPrivacyUpdateResultCallback");
                    // Only the interface token is sent, because onResult takes no arguments.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
