/*
 * Asks the wallpaper service to cancel one task, identified by an id set beforehand, and turns the
 * returned bundle into the task's outcome. setTaskId must be called before execute, or the request
 * carries a null id. Result code 1 completes with true, 500 fails with ResultException(500), and
 * any other code fails with ResultException(2000) carrying the code as text.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.rubin.sdk.module.fence.MessageLogger;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.WallpaperServiceProxy;

public class WallpaperCancelRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = "WallpaperCancelRunnable";

    WallpaperServiceExecutor mServiceExecutor;
    /**
     * Null until setTaskId is called.
     */
    private String mTaskId;

    public WallpaperCancelRunnable(WallpaperServiceExecutor serviceExecutor) {
        mServiceExecutor = serviceExecutor;
    }

    /**
     * For example, a bundle with resultCode 7 fails the task with ResultException(2000, "7").
     */
    private void setResult(Bundle bundle) {
        if (bundle == null) {
            Log.e(TAG, "generate(). retBundle is null!!");
            // A missing bundle is reported on the task source as error 5 through MessageLogger.
            MessageLogger.setError(5, "retBundle is null", mSource);
            return;
        }

        // getInt returns 0 when the key is absent, so a bundle without resultCode fails with
        // ResultException(2000, "0").
        int resultCode = bundle.getInt("resultCode");
        if (resultCode != 1) {
            Log.e(TAG, "cancel(). Abnormal resultCode!!! resultCode: " + resultCode);
            if (resultCode == 500) {
                mSource.setException(new ResultException(500));
                return;
            }
            mSource.setException(new ResultException(2000, Integer.toString(resultCode)));
            return;
        }
        mSource.setResult(true);
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("taskId", this.mTaskId);
            // The cancel call's bundle goes straight into setResult, which decides between result
            // and exception.
            setResult(((WallpaperServiceProxy) mServiceExecutor.getWallpaperService()).cancel(bundle));
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // The failure is rethrown unchecked instead of being set on the task source.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_WALLPAPER";
    }

    public void setTaskId(String taskId) {
        this.mTaskId = taskId;
    }

}
