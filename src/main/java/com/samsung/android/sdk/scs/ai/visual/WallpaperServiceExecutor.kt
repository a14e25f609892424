package com.samsung.android.sdk.scs.ai.visual

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.samsung.android.sdk.scs.base.connection.ServiceExecutor
import com.samsung.android.sdk.scs.base.utils.ConnectionHelper
import com.samsung.android.visual.ai.sdkcommon.IWallpaperService
import com.samsung.android.visual.ai.sdkcommon.WallpaperServiceProxy
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

/** Binds to the wallpaper service and holds its proxy for the runnables. */
class WallpaperServiceExecutor(context: Context) :
    ServiceExecutor(context, 1, 2, 60L, TimeUnit.SECONDS, LinkedBlockingDeque()) {
    private var service: IWallpaperService? = null

    fun getWallpaperService(): IWallpaperService? = service

    override fun getServiceIntent(): Intent = ConnectionHelper.getWallpaperServiceIntent()

    override fun onConnected(name: ComponentName?, binder: IBinder?) {
        service = binder?.let { WallpaperServiceProxy().apply { mRemote = it } }
    }

    override fun onDisconnected(name: ComponentName?) {
        service = null
    }
}

/** The feature name of an image editor mode (1 object erase, 2 reflection erase, 3 shadow erase, else the editor). */
object ImageEditorParamUtils {
    @JvmStatic
    fun getFeatureName(mode: Int): String = when (mode) {
        1 -> "FEATURE_IMAGE_OBJECT_ERASER"
        2 -> "FEATURE_IMAGE_REFLECTION_ERASER"
        3 -> "FEATURE_IMAGE_SHADOW_ERASER"
        else -> "FEATURE_IMAGE_EDITOR"
    }
}
