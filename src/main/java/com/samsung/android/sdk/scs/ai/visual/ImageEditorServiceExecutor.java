/*
 * Binds to the image editor service and keeps the current service interface, which runnables read
 * through getImageEditorService. On connect, a same-process interface is used as it is; otherwise
 * a proxy is wrapped around the raw binder. A death recipient is then linked to that binder. On
 * disconnect the field is cleared, so reads return null until the next connect.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.connection.ServiceExecutor;
import com.samsung.android.sdk.scs.base.utils.ConnectionHelper;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.IImageEditorService;
import com.samsung.android.visual.ai.sdkcommon.ImageEditorServiceProxy;
import com.samsung.android.visual.ai.sdkcommon.ImageEditorServiceStub;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class ImageEditorServiceExecutor extends ServiceExecutor {
    private static final String TAG = "ScsApi@ImageEditorServiceExecutor";

    /**
     * Written only by the connection callbacks; it is null before the first connect and after a
     * disconnect.
     */
    private IImageEditorService mImageEditorService;

    /**
     * Only unlinks itself from the held binder once that binder is dead, and leaves the service
     * field untouched. onDisconnected is what clears it.
     */
    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied deathRecipient callback");
            // The field is read once into a local, so a disconnect that nulls it cannot change the
            // value between the check and the unlink.
            IImageEditorService current = mImageEditorService;
            if (current instanceof ImageEditorServiceProxy && !((ImageEditorServiceProxy) current).mRemote.isBinderAlive()) {
                ((ImageEditorServiceProxy) current).mRemote.unlinkToDeath(deathRecipient, 0);
            }
        }

    };

    public ImageEditorServiceExecutor(Context context) {
        // Pool arguments and an unbounded LinkedBlockingDeque are handed to the base executor, so
        // queued work is never rejected for lack of queue space.
        super(context, 1, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
    }

    public IImageEditorService getImageEditorService() {
        return mImageEditorService;
    }

    @Override
    public Intent getServiceIntent() {
        return ConnectionHelper.getImageEditorServiceIntent();
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "onServiceConnected");
        // Touching the stub's static field makes sure its class is initialized.
        int stubInit = ImageEditorServiceStub.sInit;

        // A null binder leaves no service, so runnables will see null.
        if (service == null) {
            mImageEditorService = null;
        } else {
            // This returns non-null only when the binder lives in this process and was registered
            // under this descriptor.
            IInterface iInterface = service.queryLocalInterface("com.samsung.android.visual.ai.sdkcommon.IImageEditorService");
            if (iInterface != null && iInterface instanceof IImageEditorService) {
                mImageEditorService = (IImageEditorService) iInterface;
            } else {
                // For a binder in another process, the proxy is built by hand and pointed at the
                // raw binder.
                ImageEditorServiceProxy proxy = new ImageEditorServiceProxy();
                proxy.mRemote = service;
                mImageEditorService = proxy;
            }
        }

        // linkToDeath throws RemoteException when the binder's process is already gone. That case
        // is only logged, so the service field stays set to the dead binder's wrapper.
        try {
            ((ImageEditorServiceProxy) mImageEditorService).mRemote.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ComponentName name) {
        Log.d(TAG, "onServiceDisconnected " + name);
        mImageEditorService = null;
    }

}
