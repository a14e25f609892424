/*
 * Binds to the remote smart cover service, keeps the connected interface in a field, and passes it
 * to both smart cover runnables through getService. onConnected builds the interface from the
 * binder and links a death recipient to the proxy's remote binder. onDisconnected clears the
 * field, so getService is null before the first connection and after a disconnection. The public
 * context is what the runnables use to build their auth headers.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.connection.ServiceExecutor;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCoverServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCoverServiceStub;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import util.DebugLogger;

public class SmartCoverServiceExecutor extends ServiceExecutor {
    private static final String TAG = "SmartCoverExecutor";
    /**
     * Holds the application context derived from the constructor argument, not the argument
     * itself.
     */
    public final Context context;
    private ISmartCoverService service;
    /**
     * When the remote process dies, the recipient unlinks itself from the binder of the service
     * the field holds at that moment, if that binder is no longer alive.
     */
    private final IBinder.DeathRecipient deathRecipient =
            new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    Log.d(TAG, "binderDied deathRecipient callback");
                    // Reading the field once into a local keeps the type check and the unlink on
                    // one object if the field is replaced meanwhile.
                    ISmartCoverService dead = service;
                    if (dead instanceof SmartCoverServiceProxy
                            && !((SmartCoverServiceProxy) dead).remote.isBinderAlive()) {
                        ((SmartCoverServiceProxy) dead).remote.unlinkToDeath(deathRecipient, 0);
                    }
                }
            };

    public SmartCoverServiceExecutor(Context context) {
        // The deque is created without a capacity argument, which gives LinkedBlockingDeque a
        // limit of Integer.MAX_VALUE.
        super(
                context,
                1,
                1,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
        this.context = context.getApplicationContext();
    }

    public ISmartCoverService getService() {
        return service;
    }

    @Override
    public Intent getServiceIntent() {
        return DebugLogger.buildIntent("android.intellivoiceservice.SmartCoverService", "com.samsung.android.intellivoiceservice");
    }

    @Override
    public void onConnected(ComponentName componentName, IBinder iBinder) {
        Log.d(TAG, "onServiceConnected");
        // The value is unused; the read only touches the stub class.
        int transactionCode = SmartCoverServiceStub.transactionCode;
        ISmartCoverService connected;
        if (iBinder == null) {
            connected = null;
        } else {
            // A non-null result means the binder is in this process and already implements the
            // interface, so no proxy is created.
            IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService");
            if (localInterface != null && localInterface instanceof ISmartCoverService) {
                connected = (ISmartCoverService) localInterface;
            } else {
                // For a binder from another process, the binder is kept in the proxy's remote
                // field, which binderDied reads later.
                SmartCoverServiceProxy proxy = new SmartCoverServiceProxy();
                connected = proxy;
                proxy.remote = iBinder;
            }
        }
        service = connected;
        // Linking makes binderDied run when the remote process dies; a RemoteException from
        // linkToDeath is only logged, and service keeps the value just set.
        try {
            ((SmartCoverServiceProxy) connected).remote.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ComponentName componentName) {
        // After this, getService returns null until onConnected runs again.
        service = null;
    }
}
