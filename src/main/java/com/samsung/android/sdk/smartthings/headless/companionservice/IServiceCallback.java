/*
 * Defines a Binder contract for one one-way call that carries a single string. IService.execute
 * takes such a callback and sends it across as a binder. The receiving side turns that binder into
 * a Proxy through Stub.asInterface. Proxy.onResultReceived sends code 1, which the implementer's
 * Stub.onTransact unpacks and hands to its own onResultReceived. Default does nothing.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceCallback extends IInterface
{
    /**
     * Delivered one-way, so the sender does not wait for the handler, and the handler's exceptions
     * do not travel back.
     */
    public void onResultReceived(final String s) throws RemoteException;
    
    public abstract static class Stub extends Binder implements IServiceCallback
    {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback";
        static final int TRANSACTION_onResultReceived = 1;
        
        public Stub() {
            // Ties this object to the descriptor so a same-process asInterface returns it
            // directly.
            this.attachInterface((IInterface)this, "com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback");
        }
        
        public static IServiceCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Same-process binders resolve to the local object; others get a Proxy. A null binder
            // yields null.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback");
            if (queryLocalInterface != null && queryLocalInterface instanceof IServiceCallback) {
                return (IServiceCallback)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static IServiceCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Once set, any later call throws, even with null; before that, null returns false and
         * sets nothing.
         */
        public static boolean setDefaultImpl(final IServiceCallback sDefaultImpl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (sDefaultImpl != null) {
                Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            }
            return false;
        }
        
        public IBinder asBinder() {
            return (IBinder)this;
        }
        
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            if (n != 1) {
                // 1598968902 is the interface transaction: reply with the descriptor
                if (n != 1598968902) {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                parcel2.writeString("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback");
                return true;
            }
            else {
                // Checks the token Proxy wrote before reading the string; a mismatched token makes
                // enforceInterface throw. Nothing is written back because the call is one-way.
                parcel.enforceInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback");
                this.onResultReceived(parcel.readString());
                return true;
            }
        }
        
        public static class Proxy implements IServiceCallback
        {
            /**
             * Fallback used only when transact returns false, meaning the remote side did not
             * handle the code.
             */
            public static IServiceCallback sDefaultImpl;
            private IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback";
            }
            
            public void onResultReceived(final String s) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback");
                    obtain.writeString(s);
                    // One-way (flag 1) with no reply parcel, so nothing is read back and the call
                    // does not wait for the handler.
                    if (!this.mRemote.transact(1, obtain, (Parcel)null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResultReceived(s);
                    }
                }
                finally {
                    // Recycled on both the normal and the exception path.
                    obtain.recycle();
                }
            }
        }
    }
    
    /**
     * Does nothing and has no binder, so it only works in-process.
     */
    public static class Default implements IServiceCallback
    {
        public IBinder asBinder() {
            return null;
        }
        
        public void onResultReceived(final String s) {
        }
    }
}
