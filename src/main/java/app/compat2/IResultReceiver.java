/*
 * Defines a Binder interface with one call, onReceiveResult(int, Bundle). Stub is the receiving
 * side: it unpacks transaction code 1 into onReceiveResult. Proxy is the sending side: it packs
 * the same fields in the same order as a one-way transaction. asInterface hands back the local
 * Stub when the binder lives in this process and otherwise wraps the binder in a Proxy.
 */
package app.compat2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void onReceiveResult(int resultCode, Bundle data);

    abstract class Stub extends Binder implements IResultReceiver {
        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface on it returns the
            // Stub itself.
            this.attachInterface(this, "androidx.core.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("androidx.core.os.IResultReceiver");
            // In-process callers get the object directly and skip parceling altogether.
            if (queryLocalInterface != null && queryLocalInterface instanceof IResultReceiver) {
                return (IResultReceiver) queryLocalInterface;
            }
            // A binder from another process gets a Proxy that marshals each call.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("androidx.core.os.IResultReceiver");
                // Java evaluates arguments left to right, so the result code is read first, then
                // the presence flag; a flag of 0 means the Proxy sent a null Bundle.
                this.onReceiveResult(data.readInt(), (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null);
                return true;
            }
            // Codes other than 1 and this one fall through to Binder's default handling.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            // This code is answered with the descriptor string.
            reply.writeString("androidx.core.os.IResultReceiver");
            return true;
        }

        public static class Proxy implements IResultReceiver {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle data) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("androidx.core.os.IResultReceiver");
                    parcel.writeInt(resultCode);
                    if (data != null) {
                        parcel.writeInt(1);
                        data.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // With FLAG_ONEWAY the call returns without waiting for the receiver, so no
                    // reply parcel is needed.
                    this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // the remote side is gone, so the result is dropped
                } finally {
                    // Runs even when transact throws, returning the parcel to the pool.
                    parcel.recycle();
                }
            }
        }
    }
}
