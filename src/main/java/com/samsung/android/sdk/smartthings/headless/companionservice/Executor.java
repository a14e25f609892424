/*
 * Runs one Request against the companion service as the body of an RxJava Single. subscribe keeps
 * the emitter and asks a CompanionServiceConnection to bind. Once bound, handleRequest sends the
 * request JSON through IService.execute. Async requests get their result later through an
 * IServiceCallback, long-running sync requests run on the io scheduler, and other sync requests
 * run on the thread that delivers the connection callback. Results and failures reach the
 * subscriber only through issueOnSuccess and issueOnError. onDispose marks the executor disposed
 * and unbinds, after which late results are dropped.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.content.Context;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * An executor which executes a request
 */
final class Executor<R extends Response> implements SingleOnSubscribe<R> {

    private final String mTag;

    private final Context mContext;

    private SingleEmitter<R> mEmitter;

    private final CompanionServiceConnection mConnection;

    private final Request<R> mRequest;

    /**
     * Declared volatile because dispose may run on a different thread from the binder or io thread
     * that reads this flag before emitting.
     */
    private volatile boolean mDisposed;

    private String getRequestMsg() {
        return GsonHelper.toJson(mRequest.getParams(), Request.TYPE);
    }

    private void handleRequest(IService service) {
        if (mRequest.isAsync()) {
            handleAsyncRequest(service);
        } else if (mRequest.isSyncTakenLong()) {
            // long-running sync requests are executed on a background scheduler
            Single.create(subscriber -> {
                    // The inner Single never emits; it only moves the call onto Schedulers.io(),
                    // and the outcome still goes to mEmitter.
                    handleSyncRequest(service);
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
        } else {
            handleSyncRequest(service);
        }
    }

    private void handleAsyncRequest(IService service) {
        IServiceCallback callback = new IServiceCallback.Stub() {
            // State for a result split into parts: a "PARTED" header announces the total length,
            // then chunks are buffered until that length is reached.
            private boolean mIsParted;
            private int mMsgLength;
            private static final String PARTED = "PARTED";
            private StringBuffer mMsgBuffer;

            private void handleMsg(String msg) {
                R response = GsonHelper.fromJson(msg, mRequest.getResponseType());
                throwIfExceptionIsNotNull(response.remoteException);
                issueOnSuccess(response);
            }

            @Override
            public void onResultReceived(String msg) {
                try {
                    if (DebugHelper.DEBUG) {
                        Logger.i(mTag, "cb msg=" + msg);
                    }

                    if (mDisposed) {
                        if (DebugHelper.DEBUG) {
                            Logger.i(mTag, "onResultReceived, but disposed");
                        }
                        return;
                    }

                    // Example: a header of "PARTED", one separator character and "10" gives
                    // headSize 7 and mMsgLength 10. Chunks "abcd" and "efghij" then fill the
                    // buffer to 10 characters, and the joined text is parsed once.
                    if (msg.startsWith(PARTED)) {
                        int headSize = PARTED.length() + 1;
                        mMsgLength = Integer.parseInt(msg.substring(headSize));
                        mMsgBuffer = new StringBuffer(mMsgLength);
                        mIsParted = true;
                    } else {
                        // With no header seen before it, the message is a complete response and is
                        // parsed at once.
                        if (!mIsParted) {
                            handleMsg(msg);
                        } else {
                            mMsgBuffer.append(msg);
                            if (mMsgBuffer.length() == mMsgLength) {
                                handleMsg(mMsgBuffer.toString());
                            }
                        }
                    }
                } catch (Throwable cause) {
                    if (DebugHelper.DEBUG) {
                        Logger.i(mTag, "onResultReceived", cause);
                    }
                    // A JSON parse failure, a length that is not a number, or a remote exception
                    // in the result ends the Single with an error.
                    issueOnError(cause);
                }
            }
        };

        try {
            String reqMsg = getRequestMsg();
            // For async requests, execute returns only an acknowledgement, which is parsed as a
            // plain Response; the real result arrives through the callback.
            String resMsg = service.execute(mRequest.what(), reqMsg, callback);

            if (DebugHelper.DEBUG) {
                Logger.i(mTag, "req msg=" + reqMsg);
                Logger.i(mTag, "res msg=" + resMsg);
            }

            Response result = GsonHelper.fromJson(resMsg, Response.TYPE);
            if (DebugHelper.DEBUG) {
                Logger.i(mTag, "response : " + result);
            }

            throwIfExceptionIsNotNull(result.remoteException);

            // An unsuccessful acknowledgement fails the Single here without waiting for the
            // callback.
            if (!result.isSuccessful) {
                issueOnError(new Exception("couldn't read value"));
            }

        } catch (Throwable cause) {
            if (DebugHelper.DEBUG) {
                Logger.i(mTag, "handleAsyncRequest", cause);
            }
            issueOnError(cause);
        }
    }

    private void handleSyncRequest(IService service) {
        try {
            String reqMgs = getRequestMsg();
            // No callback is passed, so the returned string is the full typed response.
            String resMsg = service.execute(mRequest.what(), reqMgs, null);

            if (DebugHelper.DEBUG) {
                Logger.i(mTag, "req msg=" + reqMgs);
                Logger.i(mTag, "res msg=" + resMsg);
            }

            // Checked after the blocking execute call, since the subscriber may have disposed
            // while that call ran.
            if (mDisposed) {
                if (DebugHelper.DEBUG) {
                    Logger.i(mTag, "handleSyncRequest, but disposed");
                }
                return;
            }

            R response = GsonHelper.fromJson(resMsg, mRequest.getResponseType());
            throwIfExceptionIsNotNull(response.remoteException);

            issueOnSuccess(response);
        } catch (Throwable cause) {
            if (DebugHelper.DEBUG) {
                Logger.i(mTag, "handleSyncRequest", cause);
            }
            issueOnError(cause);
        }
    }

    /**
     * Calling onError on a disposed RxJava emitter would route the error to the global RxJava
     * error handler, so events that arrive before subscribe or after disposal are dropped.
     */
    private void issueOnError(Throwable cause) {
        boolean emitterIsAlive = mEmitter != null && !mEmitter.isDisposed();
        if (!emitterIsAlive) {
            return;
        }

        mEmitter.onError(cause);
    }

    private void issueOnSuccess(R response) {
        boolean emitterIsAlive = mEmitter != null && !mEmitter.isDisposed();
        if (!emitterIsAlive) {
            return;
        }

        mEmitter.onSuccess(response);
    }

    private void dispose() {
        if (DebugHelper.DEBUG) {
            Logger.i(mTag, "dispose");
        }

        // The flag is set before unbinding so that a result racing with disconnect already sees
        // the executor as disposed.
        mDisposed = true;
        mConnection.disconnect();
    }

    private Executor(Context context, Request<R> request) {
        final String requestSimpleName = request.getClass().getSimpleName();
        mTag = "Executor::".concat(requestSimpleName);

        if (DebugHelper.DEBUG) {
            Logger.i(mTag, "Constructor");
        }

        mContext = context;
        mConnection = new CompanionServiceConnection(requestSimpleName);

        mRequest = request;
    }

    public static <R extends Response> Executor<R> createExecutor(Context context, Request<R> request) {
        return new Executor<>(context, request);
    }

    @Override
    public void subscribe(SingleEmitter<R> emitter) {
        if (DebugHelper.DEBUG) {
            Logger.i(mTag, "subscribe " + emitter);
        }

        // The emitter is stored before connect because a failed bind reports through issueOnError
        // synchronously, and that needs the emitter.
        mEmitter = emitter;

        mConnection.connect(mContext, this::handleRequest, this::issueOnError);
    }

    /**
     * Wraps the remote cause in a RuntimeException that keeps its message. Every caller runs this
     * inside a try block, so the exception ends in issueOnError.
     */
    private static void throwIfExceptionIsNotNull(Throwable cause) {
        if (cause != null) {
            RuntimeException e = new RuntimeException(cause.getMessage(), cause);
            throw e;
        }
    }

    /**
     * A static entry point for the caller that owns the Single, because dispose itself is private.
     */
    public static <R extends Response> void onDispose(Executor<R> executor) {
        executor.dispose();
    }
}
