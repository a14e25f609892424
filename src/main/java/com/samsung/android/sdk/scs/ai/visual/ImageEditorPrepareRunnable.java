/*
 * Sends a prepare request for one mode to the image editor service as a raw binder transaction,
 * and completes its task with true once the service replies without an exception. The executor
 * supplies the connected service proxy. The mode goes into the request and also picks the feature
 * name that getFeatureName reports.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.ImageEditorServiceProxy;

public class ImageEditorPrepareRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "ImageEditorPrepareRunnable";

    final ImageEditorServiceExecutor mServiceExecutor;
    private final int mMode;

    public ImageEditorPrepareRunnable(ImageEditorServiceExecutor serviceExecutor, int mode) {
        mServiceExecutor = serviceExecutor;
        mMode = mode;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            // Needs the executor to be connected and holding a proxy, because the binder is read
            // straight from the proxy's mRemote field.
            ImageEditorServiceProxy service = (ImageEditorServiceProxy) mServiceExecutor.getImageEditorService();
            int mode = getMode();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token goes in first and the mode after it, the order the receiving
                // side reads them in.
                data.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.IImageEditorService");
                data.writeInt(mode);
                service.mRemote.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, so a remote failure
                // stops the method before the result is set.
                reply.readException();
            } finally {
                // Runs even when transact throws, so both obtained parcels always go back to the
                // pool.
                reply.recycle();
                data.recycle();
            }
            mSource.setResult(true);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return ImageEditorParamUtils.getFeatureName(getMode());
    }

    public int getMode() {
        return this.mMode;
    }

}
