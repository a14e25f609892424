/*
 * Base for clients that shares one DataIF and one IpcIF across all instances, held in static
 * fields created lazily under the class lock. Subclasses reach them through getDataIF and
 * getIpcIF. terminate closes and clears both, and the next access then builds fresh ones.
 */
package com.samsung.android.sdk.stkit.client;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.stkit.listener.KitSupportStatusListener;
import com.samsung.android.service.stplatform.communicator.Response;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class ClientImpl implements Client {

    static volatile DataIF dataIF = null;
    static volatile IpcIF ipcIF = null;
    /**
     * Stores the application context, so a client built from an activity keeps no reference to
     * that activity.
     */
    Context context;

    public ClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }
    
    public Context getContext() {
        return this.context;
    }

    public DataIF getDataIF() {
        return getDataIF(this.context);
    }

    public IpcIF getIpcIF() {
        return getIpcIF(this.context);
    }

    @Override
    public boolean isSupported() {
        return getDataIF().isKitSupported();
    }
    
    @Override
    public boolean isSupportedFeature(int feature) {
        return getDataIF().isSupportedFeature(feature);
    }

    private static DataIF getDataIF(Context context) {
        synchronized (ClientImpl.class) {
            if (dataIF == null) {
                // Built with the context of whichever client asks first; later clients reuse this
                // instance.
                dataIF = new DataIF(context);
            }
            return dataIF;
        }
    }

    private static IpcIF getIpcIF(Context context) {
        synchronized (ClientImpl.class) {
            if (ipcIF == null) {
                ipcIF = new IpcIF(context);
            }
            return ipcIF;
        }
    }

    // 첫 응답이거나 지원 여부가 바뀐 경우에만 listener 에 알림
    public IpcIF.ResponseReceivedListener makeResponseReceivedListener(final KitSupportStatusListener listener) {
        // May fire for many responses: the first is always reported, later ones only when the
        // value changes. For example, responses true, true, false, false, true notify true, false,
        // true.
        return new IpcIF.ResponseReceivedListener() {
            final AtomicBoolean isFirst = new AtomicBoolean(true);
            final AtomicBoolean supported = new AtomicBoolean(true);

            @Override
            public void onResponseReceived(Response response) {
                // A null response or missing payload counts as unsupported.
                boolean bl = Optional.ofNullable(response).map(Response::getPayload).orElse(new Bundle()).getBoolean("value", false);

                if (isFirst.get()) {
                    isFirst.set(false);

                    listener.onKitSupported(bl);
                } else if (supported.get() != bl) {
                    listener.onKitSupported(bl);
                }

                supported.set(bl);
            }
        };
    }

    @Override
    public void isSupported(KitSupportStatusListener callback) {
        // The synchronous DataIF check comes first; only a supported kit triggers request 128,
        // whose replies pass through the change-filtering listener.
        if (!isSupported()) {
            callback.onKitSupported(false);
        } else {
            getIpcIF().sendIpcRequest(new IpcRequest(128, 0, null), makeResponseReceivedListener(callback));
        }
    }

    @Override
    public boolean setTestMode() {
        return getDataIF().enableTestMode();
    }

    @Override
    public void terminate() {
        // Takes the same lock as the lazy getters, so closing and lazy creation never interleave.
        synchronized (ClientImpl.class) {
            if (dataIF != null) {
                dataIF.close();
                dataIF = null;
            }
            if (ipcIF != null) {
                ipcIF.close();
                ipcIF = null;
            }
        }
    }

}
