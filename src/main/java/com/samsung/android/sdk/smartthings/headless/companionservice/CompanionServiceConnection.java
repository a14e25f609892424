/*
 * Binds to the companion service once and passes each Android ServiceConnection callback on to one
 * of two consumers: a success consumer that receives the IService interface, and an error consumer
 * that receives a RuntimeException. connect stores the context and both consumers, then calls
 * tryToBind. The system then calls back into onServiceConnected, onServiceDisconnected or
 * onBindingDied on this object. disconnect unbinds and drops the context. mIsConnected tracks the
 * live binding for isConnected(). A failed bind and each callback reach a consumer only while
 * mIssueCallbacks is false.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import fh.StringUtils;

import java.util.function.Consumer;

final class CompanionServiceConnection implements ServiceConnection {

    /**
     * The prefix plus the caller's tag lets log lines show which request owns this binding.
     */
    private final String mTag;

    private Consumer<IService> mOnSuccessConsumer;

    private Consumer<? super Throwable> mOnErrorConsumer;

    private Context mContext;

    /**
     * Set by the first connect and not cleared by disconnect, so each instance binds at most once;
     * any later connect call only logs.
     */
    private boolean mIsConnectIssued;

    private boolean mIsConnected;

    /**
     * Each callback and a failed bind forward to a consumer only while this is false; disconnect
     * sets it back to false.
     */
    private boolean mIssueCallbacks;

    public CompanionServiceConnection(String logTag) {
        mTag = StringUtils.concat("CompanionServiceConnection::", logTag);
    }

    private void tryToBind() {
        Logger.i(mTag, "tryToBind #=" + BuildConfig.BUILD_NUMBER);
        Intent intent = SmartThingsContract.getIntentToBindService(mContext);
        int flags = SmartThingsContract.getFlagsToBindService();

        // A false return from bindService means no connection callback will follow, so the failure
        // is reported here. A true return leaves the outcome to the ServiceConnection callbacks.
        if (!mContext.bindService(intent, this, flags)) {
            Throwable cause = new RuntimeException("couldn't bind.");
            if (DebugHelper.DEBUG) {
                Logger.i(mTag, "tryToBind flag=" + mIssueCallbacks, cause);
            }

            if (!mIssueCallbacks) {
                mOnErrorConsumer.accept(cause);
            }
        }
    }

    /**
     * Connect to Companion Service
     *
     * @param context           a context passed by client
     * @param successCallback   this will be given onServiceConnected callback called by the android system and it will be ran on UI thread
     * @param errorCallback     this will be given onBindingDied or onServiceDisconnected callback called by the android system and it will be ran on UI thread
     */
    public void connect(Context context, Consumer<IService> successCallback, Consumer<? super Throwable> errorCallback) {
        if (mIsConnectIssued) {
            Logger.i(mTag, "connect() was already issued.");
            return;
        }

        // The consumers are stored before tryToBind because a failed bind calls mOnErrorConsumer
        // synchronously inside it.
        mIsConnectIssued = true;
        mContext = context;

        mOnSuccessConsumer = successCallback;
        mOnErrorConsumer = errorCallback;

        tryToBind();
    }

    /**
     * Disconnect from Companion Service
     */
    public void disconnect() {
        if (!mIsConnectIssued) {
            Logger.i(mTag, "connect() was not issued.");
            return;
        }
        // unbindService throws IllegalArgumentException when this connection is not registered,
        // for example after a failed bind; that is logged and ignored. Setting mContext to null
        // makes a second disconnect skip the unbind.
        if (mContext != null) {
            try {
                mContext.unbindService(this);
            } catch (IllegalArgumentException e) {
                Logger.i(mTag, "disconnect unbindService Exception:", e);
            }
            mContext = null;
        }
        mIsConnected = false;
        mIssueCallbacks = false;
    }

    /**
     * @return {@code true} if connected, {@code false} otherwise.
     */
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        mIsConnected = false;
        Throwable cause = new RuntimeException("service is died.");

        if (DebugHelper.DEBUG) {
            Logger.i(mTag, "onBindingDied flag=" + mIssueCallbacks, cause);
        }

        if (!mIssueCallbacks) {
            mOnErrorConsumer.accept(cause);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (DebugHelper.DEBUG) {
            Logger.i(mTag, "onServiceConnected flag=" + mIssueCallbacks);
        }

        if (!mIssueCallbacks) {
            // asInterface wraps the raw binder in the IService proxy. mIsConnected is set only
            // after the consumer returns, so isConnected() still reads false inside the success
            // callback.
            mOnSuccessConsumer.accept(IService.Stub.asInterface(service));
        }

        mIsConnected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A lost connection and a dead binding both report the same "service is died." error.
        mIsConnected = false;
        Throwable cause = new RuntimeException("service is died.");

        if (DebugHelper.DEBUG) {
            Logger.i(mTag, "onServiceDisconnected flag=" + mIssueCallbacks);
        }

        if (!mIssueCallbacks) {
            mOnErrorConsumer.accept(cause);
        }
    }
}
