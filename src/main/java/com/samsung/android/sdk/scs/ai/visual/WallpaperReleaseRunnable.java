/*
 * Sends a release request to the remote wallpaper service as a raw Binder transaction, then
 * completes the task with true once the reply reports no exception. A RemoteException is logged
 * and rethrown unchecked, so no result is set.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.BaseWallpaperServiceProxy;

public class WallpaperReleaseRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = WallpaperReleaseRunnable.class.getSimpleName();
    WallpaperServiceExecutor mServiceExecutor;

    public WallpaperReleaseRunnable(WallpaperServiceExecutor aiServiceExecutor) {
        mServiceExecutor = aiServiceExecutor;
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");

        try {
            // The cast requires the executor's service to be a BaseWallpaperServiceProxy, whose
            // mRemote is the Binder used below.
            BaseWallpaperServiceProxy service = (BaseWallpaperServiceProxy) mServiceExecutor.getWallpaperService();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Release call (transaction code 4) on the remote wallpaper service
                data.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.IWallpaperService");
                service.mRemote.transact(4, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, so the result below is
                // set only after a clean reply.
                reply.readException();
            } finally {
                // Recycling in finally returns both parcels even when transact throws.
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
        return "FEATURE_WALLPAPER";
    }
}
