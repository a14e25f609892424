/*
 * Defines a Binder contract for a one-way event notification carrying an int and a string.
 * IService.registerListener and unregisterListener pass such a listener as a binder. The other
 * side wraps that binder with Stub.asInterface and calls onEventReceived on the resulting Proxy.
 * The Proxy parcels code 1 for the listener's own Stub.onTransact, which unpacks the fields and
 * dispatches the call.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceListener extends IInterface
{
    /**
     * One-way, so the sender continues at once, and exceptions thrown by the receiver are not
     * returned to it.
     */
    public void onEventReceived(final int n, final String s) throws RemoteException;
    
    public abstract static class Stub extends Binder implements IServiceListener
    {
        private static final String DESCRIPTOR = "com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener";
        static final int TRANSACTION_onEventReceived = 1;
        
        public Stub() {
            // Lets asInterface in the same process return this object instead of a Proxy.
            this.attachInterface((IInterface)this, "com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener");
        }
        
        public static IServiceListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local binder of the right type is returned as is; anything else is wrapped in a
            // Proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener");
            if (queryLocalInterface != null && queryLocalInterface instanceof IServiceListener) {
                return (IServiceListener)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static IServiceListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Once set, any later call throws, even with null; before that, null returns false and
         * sets nothing.
         */
        public static boolean setDefaultImpl(final IServiceListener sDefaultImpl) {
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
                parcel2.writeString("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener");
                return true;
            }
            else {
                parcel.enforceInterface("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener");
                // Reads the int before the string, the same order Proxy.onEventReceived writes
                // them; no reply is written for this one-way call.
                this.onEventReceived(parcel.readInt(), parcel.readString());
                return true;
            }
        }
        
        public static class Proxy implements IServiceListener
        {
            /**
             * Fallback used only when transact returns false because the remote side did not
             * handle the code.
             */
            public static IServiceListener sDefaultImpl;
            private IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener";
            }
            
            public void onEventReceived(final int i, final String s) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener");
                    obtain.writeInt(i);
                    obtain.writeString(s);
                    // One-way (flag 1) with no reply parcel; the default implementation, if set,
                    // is called only when the transaction was not handled.
                    if (!this.mRemote.transact(1, obtain, (Parcel)null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEventReceived(i, s);
                    }
                }
                finally {
                    // Recycled whether the send succeeds or throws.
                    obtain.recycle();
                }
            }
        }
    }
    
    /**
     * No-op listener without a binder, usable only in-process.
     */
    public static class Default implements IServiceListener
    {
        public IBinder asBinder() {
            return null;
        }
        
        public void onEventReceived(final int n, final String s) {
        }
    }
}
