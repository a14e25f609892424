// Stand-in for the maker's pen framework rendering interfaces (maker-only, not served): a renderer
// that draws into the app's hardware canvas, the callbacks it calls, and the GL state it hands over.
package com.samsung.android.spensdk.framework

import android.graphics.Canvas

interface SPenRendererAdapterInterface {
    fun callOnDraw(canvas: Canvas): Boolean

    fun callOnProcess(wait: Boolean): Boolean

    fun close()
}

interface SpenDrawCallback {
    fun onDraw(info: SpenDrawGlInfo)

    fun onProcessWithoutScreenUpdate()

    fun onSync()
}

/** The GL state of one draw: clip, viewport size and transform. */
class SpenDrawGlInfo(
    @JvmField val clipLeft: Int = 0,
    @JvmField val clipTop: Int = 0,
    @JvmField val clipRight: Int = 0,
    @JvmField val clipBottom: Int = 0,
    @JvmField val viewportWidth: Int = 0,
    @JvmField val viewportHeight: Int = 0,
    @JvmField val transform: FloatArray = FloatArray(16)
)
