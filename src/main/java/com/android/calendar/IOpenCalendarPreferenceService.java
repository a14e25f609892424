/*
 * A hand-written Binder interface with a single transaction, disablePackage, which returns a
 * boolean. The Stub decodes the call on the service side, and the Proxy sends it from the client.
 * asInterface returns the local Stub when the binder lives in this process, and otherwise wraps
 * the binder in a Proxy.
 */
package com.android.calendar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the old subscription calendar package's service (action
 * com.samsung.android.opencalendar.DATA_MIGRATION): asked to disable its package, it answers
 * whether it did.
 */
public interface IOpenCalendarPreferenceService extends IInterface {
    String DESCRIPTOR = "com.android.calendar.IOpenCalendarPreferenceService";

    boolean disablePackage() throws RemoteException;

    abstract class Stub extends Binder implements IOpenCalendarPreferenceService {
        /**
         * The only code is FIRST_CALL_TRANSACTION, and the peer's Stub must use the same one.
         */
        static final int TRANSACTION_disablePackage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenCalendarPreferenceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder gives null, and a binder from another process is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOpenCalendarPreferenceService) {
                return (IOpenCalendarPreferenceService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_disablePackage) {
                data.enforceInterface(DESCRIPTOR);
                boolean result = disablePackage();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false; the Proxy treats any
                // nonzero value as true.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IOpenCalendarPreferenceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean disablePackage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_disablePackage, data, reply, 0);
                    // Rethrows an exception written by the Stub before the int result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels are released in finally, whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
