/*
 * Defines a Binder IPC contract with three calls, plus its local and remote sides. A caller wraps
 * a remote IBinder with Stub.asInterface and gets a Proxy. The Proxy packs each call's arguments
 * into a Parcel and sends them under a transaction code. In the serving process, Stub.onTransact
 * reads the same fields in the same order and calls the abstract methods. Only execute waits for a
 * reply and returns a string; the listener calls are one-way, and callback and listener objects
 * cross as binders. Default is a do-nothing implementation.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IService extends IInterface
{
    /**
     * Blocking call: the int, the string and an optional callback binder go to the service, and
     * the string the service writes into the reply is returned.
     */
    public String execute(final int n, final String s, final IServiceCallback serviceCallback) throws RemoteException;
    
    /**
     * Sent one-way, so this returns without waiting for the service, and an exception thrown on
     * the service side never reaches the caller.
     */
    public void registerListener(final int n, final String s, final IServiceListener serviceListener) throws RemoteException;
    
    public void unregisterListener(final int n, final IServiceListener serviceListener) throws RemoteException;
    
    public abstract static class Stub extends Binder implements IService
    {
        /**
         * Interface token written at the front of every request and checked by enforceInterface;
         * the same literal is repeated inline throughout, so every copy must change together.
         */
        private static final String DESCRIPTOR = "com.samsung.android.sdk.smartthings.headless.companionservice.IService";
        /**
         * Transaction codes; Proxy and onTransact use the bare numbers 1 to 3, which must stay in
         * step with these.
         */
        static final int TRANSACTION_execute = 1;
        static final int TRANSACTION_registerListener = 2;
        static final int TRANSACTION_unregisterListener = 3;
        
        public Stub() {
            // Registers this object as the local implementation for the descriptor, which is what
            // lets asInterface in the same process return it directly instead of a Proxy.
            this.attachInterface((IInterface)this, "com.samsung.android.sdk.smartthings.headless.companionservice.IService");
        }
        
        public static IService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process answers with the Stub itself, so calls skip parceling;
            // any other binder, or a local one of another type, is wrapped in a Proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
            if (queryLocalInterface != null && queryLocalInterface instanceof IService) {
                return (IService)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static IService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Once a default is set, any later call throws, even one passing null; before that, null
         * returns false and sets nothing.
         */
        public static boolean setDefaultImpl(final IService sDefaultImpl) {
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
        
        /**
         * Dispatches on the code: 1 runs execute, 2 registerListener, 3 unregisterListener;
         * anything else falls through to Binder's own handling.
         */
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        // 1598968902 is the interface transaction: reply with the descriptor
                        if (n != 1598968902) {
                            return super.onTransact(n, parcel, parcel2, n2);
                        }
                        parcel2.writeString("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
                        return true;
                    }
                    else {
                        // Fields are read in exactly the order Proxy wrote them (int, then
                        // binder); reading out of order would misparse the Parcel. No reply is
                        // written because the call is one-way.
                        parcel.enforceInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
                        this.unregisterListener(parcel.readInt(), IServiceListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                }
                else {
                    parcel.enforceInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
                    this.registerListener(parcel.readInt(), parcel.readString(), IServiceListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                }
            }
            else {
                parcel.enforceInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
                // A null binder from the caller becomes a null callback, since asInterface returns
                // null for it.
                final String execute = this.execute(parcel.readInt(), parcel.readString(), IServiceCallback.Stub.asInterface(parcel.readStrongBinder()));
                // The no-exception header must precede the result, because the Proxy's
                // readException consumes it before readString.
                parcel2.writeNoException();
                parcel2.writeString(execute);
                return true;
            }
        }
        
        public static class Proxy implements IService
        {
            /**
             * Process-wide fallback, used only when transact returns false, which Binder does when
             * the other side does not handle the code.
             */
            public static IService sDefaultImpl;
            private IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            public String execute(final int n, final String s, final IServiceCallback serviceCallback) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    // Write order (token, int, string, binder) is the wire format onTransact reads
                    // back.
                    obtain.writeInterfaceToken("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
                    obtain.writeInt(n);
                    obtain.writeString(s);
                    IBinder asBinder;
                    if (serviceCallback != null) {
                        asBinder = serviceCallback.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // Flag 0 blocks until the service replies into obtain2; if the service did not
                    // handle code 1 and a default is set, that default serves the call instead.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().execute(n, s, serviceCallback);
                    }
                    // Rethrows any exception the service recorded in the reply before the string
                    // is read.
                    obtain2.readException();
                    return obtain2.readString();
                }
                finally {
                    // Both parcels return to the pool on every path, including the early default
                    // return and exceptions.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sdk.smartthings.headless.companionservice.IService";
            }
            
            public void registerListener(final int n, final String s, final IServiceListener serviceListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
                    obtain.writeInt(n);
                    obtain.writeString(s);
                    IBinder asBinder;
                    if (serviceListener != null) {
                        asBinder = serviceListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // Flag 1 (one-way) with no reply parcel: the call returns once queued, and
                    // nothing is read back.
                    if (!this.mRemote.transact(2, obtain, (Parcel)null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerListener(n, s, serviceListener);
                    }
                }
                finally {
                    obtain.recycle();
                }
            }
            
            public void unregisterListener(final int i, final IServiceListener iServiceListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.samsung.android.sdk.smartthings.headless.companionservice.IService");
                    obtain.writeInt(i);
                    IBinder asBinder;
                    if (iServiceListener != null) {
                        asBinder = iServiceListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // Same one-way send as registerListener, but without the string field,
                    // matching onTransact's read of int then binder.
                    if (!this.mRemote.transact(3, obtain, (Parcel)null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterListener(i, iServiceListener);
                    }
                }
                finally {
                    obtain.recycle();
                }
            }
        }
    }
    
    /**
     * No-op implementation: execute returns null and there is no binder, so it can only be used
     * in-process, for example through setDefaultImpl.
     */
    public static class Default implements IService
    {
        public IBinder asBinder() {
            return null;
        }
        
        public String execute(final int n, final String s, final IServiceCallback serviceCallback) {
            return null;
        }
        
        public void registerListener(final int n, final String s, final IServiceListener serviceListener) {
        }
        
        public void unregisterListener(final int n, final IServiceListener serviceListener) {
        }
    }
}
