package samsungaccount;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the maker's account service interface (the account app's bound request service):
 * the calls the calendar makes of it. Only a binder that is itself such a service (an in-process
 * binding) is usable; with no account app on the device nothing binds at all.
 */
public interface SamsungAccountService extends IInterface {
    String registerCallback(String clientId, String clientSecret, String packageName,
            SamsungAccountCallback callback) throws RemoteException;

    boolean requestChecklistValidation(int requestId, String token, Bundle data) throws RemoteException;

    boolean unregisterCallback(String token) throws RemoteException;

    abstract class ServiceStub extends Binder implements SamsungAccountService {
        public static SamsungAccountService asInterface(IBinder binder) {
            if (binder instanceof SamsungAccountService) {
                return (SamsungAccountService) binder;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
