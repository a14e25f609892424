/*
 * Binds to the remote smart capture service, keeps the connected interface in a field, and hands
 * it to runnables through getService. onConnected builds that interface from the binder and links
 * a death recipient to it, and onDisconnected clears the field. getService therefore returns null
 * before the first connection and after a disconnection. The public context is what runnables use
 * to build their auth headers.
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
import com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCaptureServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCaptureServiceStub;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import util.DebugLogger;

public class SmartCaptureServiceExecutor extends ServiceExecutor {
    private static final String TAG = "SmartCaptureServiceExecutor";
    /**
     * Holds the application context taken from the constructor argument, not the argument itself.
     */
    public final Context context;
    private ISmartCaptureService service;
    /**
     * When the remote process dies, the recipient unlinks itself from the binder of the service
     * the field holds at that moment, if that binder is no longer alive.
     */
    private final IBinder.DeathRecipient deathRecipient =
            new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    Log.d(TAG, "binderDied deathRecipient callback");
                    // The field is read once into a local, so the type check and the unlink act on
                    // the same object even if onConnected or onDisconnected changes the field
                    // meanwhile.
                    ISmartCaptureService current = service;
                    if (current instanceof SmartCaptureServiceProxy
                            && !((SmartCaptureServiceProxy) current).remote.isBinderAlive()) {
                        ((SmartCaptureServiceProxy) current).remote.unlinkToDeath(deathRecipient, 0);
                    }
                }
            };

    public SmartCaptureServiceExecutor(Context context) {
        // The deque is built with no capacity argument, which gives LinkedBlockingDeque a limit of
        // Integer.MAX_VALUE.
        super(
                context,
                1,
                1,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
        this.context = context.getApplicationContext();
    }

    public ISmartCaptureService getService() {
        return service;
    }

    @Override
    public Intent getServiceIntent() {
        return DebugLogger.buildIntent("android.intellivoiceservice.SmartCaptureService", "com.samsung.android.intellivoiceservice");
    }

    @Override
    public void onConnected(ComponentName componentName, IBinder iBinder) {
        Log.d(TAG, "onServiceConnected");
        // The value is unused; the read only touches the stub class.
        int transactionCode = SmartCaptureServiceStub.transactionCode;
        ISmartCaptureService connected;
        if (iBinder == null) {
            connected = null;
        } else {
            // A non-null result means the binder lives in this process and already implements the
            // interface, so no proxy is built.
            IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService");
            if (localInterface != null && localInterface instanceof ISmartCaptureService) {
                connected = (ISmartCaptureService) localInterface;
            } else {
                // For a binder from another process, the binder is stored in the proxy's remote
                // field, which binderDied reads later.
                SmartCaptureServiceProxy proxy = new SmartCaptureServiceProxy();
                connected = proxy;
                proxy.remote = iBinder;
            }
        }
        service = connected;
        // Linking makes binderDied run when the process behind the remote binder dies; a
        // RemoteException from linkToDeath is only logged, and the field keeps the value set
        // above.
        try {
            ((SmartCaptureServiceProxy) connected).remote.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ComponentName componentName) {
        // Clearing the field makes the next getService return null until onConnected runs again.
        service = null;
    }
}
