/*
 * Multiplexes many subscribers onto one bound service connection, running register, unregister and
 * error handling in order on one handler thread. Subscribers with the same what() code share one
 * set and one ListenerRepeater. The service therefore sees one registerListener call per code, and
 * each event fans out to the whole group. The first register opens the connection lazily, and it
 * closes once the subscriber count falls to zero. A connection error is posted to the handler
 * thread, where each grouped subscriber gets onError and the groups are cleared.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class SubscriberAggregate {
    private static final int MSG_REGISTER = 0;
    private static final int MSG_UNREGISTER = 1;
    private static final int MSG_ERROR = -1;

    private static final int LIST_INIT_CAPACITY = 10;
    /**
     * Retry spacing for register requests while the binding is still pending; a bind that takes
     * 350 ms means the request is re-posted about four times before it proceeds.
     */
    private static final long REGISTER_RETRY_DELAY_MS = 100;

    private static final String TAG = "SubscriberAggregate";

    /**
     * The singleton keeps the application context where available, so the static reference does
     * not hold on to an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile SubscriberAggregate sInstance;

    private final Context mContext;
    private final HandlerThread mHandlerThread;
    private final Handler mHandler;
    /**
     * Subscribers grouped by what() code; each set is the same object held by that code's
     * ListenerRepeater, so changing it here changes who receives events.
     */
    private final SparseArray<Set<Subscriber<? extends Response>>> mSubscriberListArray;
    /**
     * One listener per code, created together with its set; it is only replaced when a new set is
     * created for that code, so unregisterListener passes the same binder that registerListener
     * got.
     */
    private final SparseArray<ListenerRepeater> mListenerArray;
    private final Map<Subscriber<? extends Response>, ListenerRepeater> mSubscriber2Map;
    private volatile IService mService;
    private volatile CompanionServiceConnection mConnection;
    /**
     * Number of subscribers registered across all codes; reaching zero is what triggers
     * disconnect.
     */
    private volatile int mSubscriberCount;

    public static void notifyConnected(SubscriberAggregate aggregator, IService service) {
        aggregator.onConnected(service);
    }

    public static void notifyConnectionError(SubscriberAggregate aggregator, Throwable throwable) {
        aggregator.onConnectionError(throwable);
    }

    private SubscriberAggregate(Context context) {
        mContext = Optional.ofNullable(context.getApplicationContext()).orElse(context);
        mSubscriberListArray = new SparseArray<>(LIST_INIT_CAPACITY);
        mListenerArray = new SparseArray<>(LIST_INIT_CAPACITY);
        mSubscriber2Map = new HashMap<>(LIST_INIT_CAPACITY);
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // Every message is handled on this one thread, so the arrays, map and count need no locks.
        mHandler = new Handler(mHandlerThread.getLooper(), msg -> handleMessage(msg));
    }

    private void connect() {
        if (DebugHelper.DEBUG) {
            Logger.i(TAG, "connect");
        }
        mConnection = new CompanionServiceConnection(TAG);
        // The service arrives on the connection callback and is only stored, while errors are
        // routed back through the handler thread.
        mConnection.connect(
                mContext, service -> notifyConnected(this, service), e -> notifyConnectionError(this, e));
    }

    private void disconnect() {
        if (DebugHelper.DEBUG) {
            Logger.i(TAG, "disconnect");
        }
        Optional.ofNullable(mConnection).ifPresent(c -> c.disconnect());
        // Clearing the field makes the next register0 open a fresh connection instead of reusing
        // this one.
        mConnection = null;
    }

    public static SubscriberAggregate getInstance(Context context) {
        // Double-checked locking on the volatile field; once the instance exists, the context
        // passed by later callers is ignored.
        if (sInstance == null) {
            synchronized (SubscriberAggregate.class) {
                if (sInstance == null) {
                    sInstance = new SubscriberAggregate(context);
                }
            }
        }
        return sInstance;
    }

    private boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_REGISTER:
                register0((Subscriber<? extends SubscriptionResponse>) message.obj);
                break;

            case MSG_UNREGISTER:
                unregister0((Subscriber<? extends SubscriptionResponse>) message.obj);
                break;

            case MSG_ERROR:
                propagateError((Throwable) message.obj);
                break;

            default:
                return false;
        }

        return true;
    }

    private void onConnected(IService service) {
        if (DebugHelper.DEBUG) {
            Logger.i(TAG, "onConnected");
        }
        mService = service;
    }

    private void onConnectionError(Throwable e) {
        if (DebugHelper.DEBUG) {
            Logger.i(TAG, "onConnectionError", e);
        }
        mHandler.obtainMessage(MSG_ERROR, e).sendToTarget();
        mService = null;
    }

    private void propagateError(Throwable error) {
        // Keys are copied first because the loop removes entries from the SparseArray, which would
        // shift the indices while iterating.
        List<Integer> keyList = new ArrayList<>(mSubscriberListArray.size());

        int queryingCount = mSubscriberListArray.size();
        for (int index = 0; index < queryingCount; ++index) {
            keyList.add(mSubscriberListArray.keyAt(index));
        }

        for (int key : keyList) {
            Set<Subscriber<? extends Response>> subscriberList = mSubscriberListArray.get(key);
            if (subscriberList != null) {
                for (Subscriber<? extends Response> subscriber : subscriberList) {
                    subscriber.onError(error);
                }
                // The count drops by each group's size, so groups of 2 and 3 with a count of 5
                // bring it to 0 and lead to disconnect.
                mSubscriberCount -= subscriberList.size();
                mSubscriberListArray.remove(key);
            }
        }

        Set<Subscriber<? extends Response>> subscribers = mSubscriber2Map.keySet();
        for (Subscriber<? extends Response> subscriber : subscribers) {
            subscriber.onError(error);
        }

        mSubscriberCount -= subscribers.size();
        // The failed connection is dropped even when a register request is queued; that request
        // connects anew.
        if (mSubscriberCount == 0) {
            disconnect();
        }
    }

    /**
     * Connects lazily. While the connection is not ready, the request is re-posted after a short
     * delay, so it waits behind other messages without keeping the thread busy.
     */
    private <T extends SubscriptionResponse> void register0(Subscriber<T> subscriber) {
        // A connection is created only when none exists, so retried register messages reuse the
        // pending one.
        if (mConnection == null) {
            connect();
        }

        // Not connected yet: post the request again later until the connection is ready.
        if (!mConnection.isConnected()) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REGISTER, subscriber), REGISTER_RETRY_DELAY_MS);
            return;
        }

        int what = subscriber.what();
        Set<Subscriber<? extends Response>> subscriberList = mSubscriberListArray.get(what);
        if (subscriberList == null) {
            // CopyOnWriteArraySet lets the repeater iterate on a binder thread while the handler
            // thread adds or removes subscribers.
            subscriberList = new CopyOnWriteArraySet<>();
            mSubscriberListArray.put(what, subscriberList);
            mListenerArray.put(what, new ListenerRepeater(subscriberList));
        }

        // A subscriber already in the set is ignored, so registering it twice neither counts twice
        // nor registers again.
        if (!subscriberList.add(subscriber)) {
            return;
        }

        ++mSubscriberCount;

        // Only the first subscriber of a code registers the shared listener, so the request JSON
        // the service receives is that first subscriber's.
        if (subscriberList.size() == 1) {
            String json = subscriber.getRequestJson();
            try {
                Logger.i(TAG, "registerListener for " + what);
                IServiceListener listener = mListenerArray.get(what);
                mService.registerListener(what, json, listener);
            } catch (RemoteException e) {
                Logger.i(TAG, "register0", e);
                // On failure the subscriber gets the error and is taken out again, which also
                // undoes the count increment.
                subscriber.onError(e);
                unregister0(subscriber);
            }
        }
    }

    private <T extends SubscriptionResponse> void unregister0(Subscriber<T> subscriber) {
        int what = subscriber.what();
        Set<? extends Subscriber<? extends Response>> subscriberList = mSubscriberListArray.get(what);
        if (subscriberList == null) {
            return;
        }

        // Unknown or already removed subscribers return early, so the count is never decremented
        // twice.
        if (!subscriberList.remove(subscriber)) {
            return;
        }

        --mSubscriberCount;

        // The last subscriber of a code unregisters the shared listener; nothing is sent when no
        // service is bound.
        if (subscriberList.size() == 0) {
            Optional.ofNullable(mService).ifPresent(s -> {
                try {
                    Logger.i(TAG, "unregisterListener for " + what);
                    s.unregisterListener(what, mListenerArray.get(what));
                } catch (RemoteException e) {
                    Logger.i(TAG, "register0", e);
                }
            });

        }

        // Code 0 is MSG_REGISTER, so a queued or retrying register keeps the connection open, as
        // when unregistering A is followed at once by registering B.
        if (mSubscriberCount == 0 && !mHandler.hasMessages(0)) {
            disconnect();
        }
    }

    public <T extends SubscriptionResponse> void register(Subscriber<T> subscriber) {
        // Posting instead of calling directly applies register and unregister on the handler
        // thread in call order.
        mHandler.obtainMessage(MSG_REGISTER, subscriber).sendToTarget();
    }

    public <T extends SubscriptionResponse> void unregister(Subscriber<T> subscriber) {
        mHandler.obtainMessage(MSG_UNREGISTER, subscriber).sendToTarget();
    }

    /**
     * Binder-side listener that forwards each event's JSON to every subscriber in its set; the
     * what argument is unused because the set already belongs to one code.
     */
    public static final class ListenerRepeater extends IServiceListener.Stub {
        private final Set<Subscriber<? extends Response>> mSubscriberList;

        public ListenerRepeater(Set<Subscriber<? extends Response>> list) {
            mSubscriberList = list;
        }

        @Override
        public void onEventReceived(int what, String json) {
            for (Subscriber<? extends Response> subscriber : mSubscriberList) {
                subscriber.onEvent(json);
            }
        }
    }
}
