package com.samsung.android.sdk.stkit.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.service.stplatform.communicator.Response;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client's channel to the platform service, a bound messenger: a request goes out as a message
 * whose what is its code, arg1 its type and arg2 start (1), stop (2) or a command (3); the service
 * answers with messages of the same code (arg1 the status), each handed to the listener set for that
 * code until it is replaced or removed. Requests made before the service is connected wait.
 */
class IpcIF implements Closeable {
    private static final String TAG = "IpcIF";
    static final String ACTION_BIND = "com.samsung.android.service.stplatform.action.BIND_COMMUNICATOR";
    private static final int START = 1;
    private static final int STOP = 2;
    private static final int COMMAND = 3;

    interface ResponseReceivedListener {
        void onResponseReceived(Response response);
    }

    private final Context context;
    private final Map<Integer, ResponseReceivedListener> listeners = new HashMap<>();
    private final List<Message> pending = new ArrayList<>();
    private Messenger service;
    private boolean bound;

    private final Messenger replies = new Messenger(new Handler(Looper.getMainLooper(), message -> {
        ResponseReceivedListener listener;
        synchronized (this) {
            listener = listeners.get(message.what);
        }
        if (listener != null) {
            Bundle data = message.getData();
            listener.onResponseReceived(new Response(message.what, message.arg1, data.isEmpty() ? null : data));
        }
        return true;
    }));

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            List<Message> waiting;
            synchronized (IpcIF.this) {
                service = new Messenger(binder);
                waiting = new ArrayList<>(pending);
                pending.clear();
            }
            waiting.forEach(IpcIF.this::send);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (IpcIF.this) {
                service = null;
            }
        }
    };

    IpcIF(Context context) {
        this.context = context;
        Intent intent = new Intent(ACTION_BIND).setPackage(DataIF.ST_PLATFORM_PKG_NAME);
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            Log.w(TAG, "Platform service is not available");
        }
    }

    /** The listener (null: none) gets the answers of this code from now on. */
    synchronized void setResponseReceivedListener(int code, ResponseReceivedListener listener) {
        if (listener == null) {
            listeners.remove(code);
        } else {
            listeners.put(code, listener);
        }
    }

    void sendIpcRequest(int code, int type, Bundle payload) {
        sendIpcRequest(new IpcRequest(code, type, payload), null);
    }

    /**
     * Sends the request; with a listener, the answers of its code go to it. A request that stops a
     * monitoring also drops the code's listener; one without a listener is a plain command.
     */
    void sendIpcRequest(IpcRequest request, ResponseReceivedListener listener) {
        int kind;
        if (request.type == IpcRequest.TYPE_STOP_MONITORING) {
            setResponseReceivedListener(request.code, null);
            kind = STOP;
        } else if (listener != null) {
            setResponseReceivedListener(request.code, listener);
            kind = START;
        } else {
            kind = COMMAND;
        }
        Message message = Message.obtain(null, request.code, request.type, kind);
        Bundle data = new Bundle();
        if (request.payload != null) {
            data.putAll(request.payload);
        }
        data.putString("package", context.getPackageName());
        message.setData(data);
        message.replyTo = replies;
        synchronized (this) {
            if (service == null) {
                pending.add(message);
                return;
            }
        }
        send(message);
    }

    private void send(Message message) {
        Messenger target;
        synchronized (this) {
            target = service;
        }
        try {
            if (target != null) {
                target.send(message);
            }
        } catch (RemoteException e) {
            Log.w(TAG, "Failed to send request " + message.what, e);
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            listeners.clear();
            pending.clear();
            service = null;
        }
        if (bound) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
            }
            bound = false;
        }
    }
}
