// Stand-ins for the maker's vision AI service interfaces (maker-only SDK common part, not served):
// the client-side proxies of the image editor and wallpaper services (transactions by code on the
// bound binder: image editor 1 prepare(mode); wallpaper 3 cancel(bundle) -> bundle, 4 release).
package com.samsung.android.visual.ai.sdkcommon

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

interface IImageEditorService : IInterface

interface IWallpaperService : IInterface

class ImageEditorServiceProxy : IImageEditorService {
    @JvmField
    var mRemote: IBinder? = null

    override fun asBinder(): IBinder? = mRemote
}

object ImageEditorServiceStub {
    @JvmField
    var sInit = 1
}

/** The wallpaper service's proxy; [mRemote] is the service's binder. */
open class BaseWallpaperServiceProxy : IWallpaperService {
    @JvmField
    var mRemote: IBinder? = null

    override fun asBinder(): IBinder? = mRemote
}

class WallpaperServiceProxy : BaseWallpaperServiceProxy() {
    @Throws(RemoteException::class)
    fun cancel(bundle: Bundle): Bundle? {
        val binder = mRemote ?: throw RemoteException("service is not connected")
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            data.writeBundle(bundle)
            binder.transact(3, data, reply, 0)
            reply.readException()
            return reply.readBundle(javaClass.classLoader)
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        const val DESCRIPTOR = "com.samsung.android.visual.ai.sdkcommon.IWallpaperService"
    }
}
