/*
 * A hand-written Binder interface in the usual AIDL layout. The nested Stub is the service side:
 * onTransact picks a method by transaction code and writes its result into the reply. The nested
 * Proxy is the client side: it writes the interface token and an optional string into a parcel,
 * sends it, and reads the reply. asInterface joins the two, returning the Stub itself in the same
 * process and a Proxy otherwise. The codes and the order of writes and reads must match on both
 * sides.
 */
package com.android.calendar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the old calendar package's service (action
 * com.samsung.android.calendar.DATA_MIGRATION): it hands over a preference file of its own as a
 * serialized string (calendar.prefs.PreferenceSerializer's JSON), deletes that file, and disables
 * its package.
 */
public interface IOldPreferenceService extends IInterface {
    String DESCRIPTOR = "com.android.calendar.IOldPreferenceService";

    String getPreference(String name) throws RemoteException;

    void deletePreference(String name) throws RemoteException;

    void disablePackage() throws RemoteException;

    abstract class Stub extends Binder implements IOldPreferenceService {
        /**
         * The codes count up from FIRST_CALL_TRANSACTION in declaration order, and the peer's Stub
         * must use the same numbers; renumbering sends calls to the wrong method.
         */
        static final int TRANSACTION_getPreference = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_deletePreference = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_disablePackage = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it, so callers in the same process call it directly without parcels.
            attachInterface(this, DESCRIPTOR);
        }

        public static IOldPreferenceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder gives null. A binder from this process gives back the Stub, and any
            // other binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOldPreferenceService) {
                return (IOldPreferenceService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getPreference:
                    // The token the Proxy wrote first is checked before any argument is read, and
                    // a different descriptor throws a SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    String result = getPreference(data.readString());
                    // The no-exception header must come before the result, because Proxy.call runs
                    // readException before getPreference reads the string.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_deletePreference:
                    data.enforceInterface(DESCRIPTOR);
                    deletePreference(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_disablePackage:
                    data.enforceInterface(DESCRIPTOR);
                    disablePackage();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IOldPreferenceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getPreference(String name) throws RemoteException {
                Parcel reply = call(TRANSACTION_getPreference, name);
                try {
                    // The reply is recycled in finally, so it is released even if reading the
                    // string fails.
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void deletePreference(String name) throws RemoteException {
                call(TRANSACTION_deletePreference, name).recycle();
            }

            @Override
            public void disablePackage() throws RemoteException {
                // No argument is written after the token, matching onTransact, which reads none
                // for this code.
                call(TRANSACTION_disablePackage, null).recycle();
            }

            /** Sends one call with its optional string argument; the caller reads and recycles the reply. */
            private Parcel call(int code, String argument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (argument != null) {
                        data.writeString(argument);
                    }
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the Stub wrote into the reply; otherwise the
                    // reply is left positioned at the result.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
