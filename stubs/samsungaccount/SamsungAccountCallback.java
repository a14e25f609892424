package samsungaccount;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the maker's account service callback interface: the results the service hands
 * back to a registered client.
 */
public interface SamsungAccountCallback extends IInterface {
    void onChecklistValidated(int requestId, boolean isSuccess, Bundle result);

    void onPolicyResult(int requestId, boolean isSuccess, Bundle result);

    void onRequestResult(int requestId, boolean isSuccess, Bundle result);

    void onTokenResult(int requestId, boolean isSuccess, Bundle result);

    void onProfileResult(int requestId, boolean isSuccess, Bundle result);

    void onAgreementResult(int requestId, boolean isSuccess, Bundle result);

    abstract class CallbackStub extends Binder implements SamsungAccountCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
