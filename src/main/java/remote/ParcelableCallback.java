/*
 * A Parcelable wrapper around an IResultReceiver binder, used to pass a result callback between
 * processes. When an instance with no receiver is written, it lazily creates a CallbackStub and
 * sends that stub's binder. Results arriving on the stub reach onResult: they are posted through
 * the handler when one is set, or called directly on the binder thread otherwise. An instance
 * rebuilt from a Parcel holds a proxy to the sender's binder and has no handler.
 */
package remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import app.compat2.IResultReceiver;

public class ParcelableCallback implements Parcelable {
    public IResultReceiver callback;
    public final boolean oneWay;
    public final Handler handler;

    public static final Creator<ParcelableCallback> CREATOR = new Creator<ParcelableCallback>() {
        @Override
        public ParcelableCallback createFromParcel(Parcel source) {
            return new ParcelableCallback(source);
        }

        @Override
        public ParcelableCallback[] newArray(int size) {
            return new ParcelableCallback[size];
        }
    };

    public ParcelableCallback(Parcel in) {
        this.oneWay = false;
        this.handler = null;
        this.callback = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes share one stub instead of each creating its own.
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new CallbackStub();
            }
            dest.writeStrongBinder(this.callback.asBinder());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public class CallbackStub extends IResultReceiver.Stub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new CallbackRunnable(resultCode, resultData));
            } else {
                ParcelableCallback.this.onResult(resultCode, resultData);
            }
        }
    }

    public class CallbackRunnable implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public CallbackRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ParcelableCallback.this.onResult(resultCode, resultData);
        }
    }

    /**
     * Empty by default, so results are discarded unless a subclass overrides this method.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }
}
