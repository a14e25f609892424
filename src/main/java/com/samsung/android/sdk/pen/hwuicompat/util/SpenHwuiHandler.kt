package com.samsung.android.sdk.pen.hwuicompat.util

import android.graphics.Canvas
import android.util.Log

/**
 * Hands the pen renderer's native draw functor to the platform's hardware renderer. That needs the
 * renderer's functor call on Canvas (a hidden platform method); where the platform has none, HWUI
 * drawing is not supported and no handler is made.
 */
object SpenHwuiHandler {
    private const val TAG = "SpenHwuiHandler"

    private val drawFunctor = try {
        Canvas::class.java.getMethod("callDrawGLFunction2", Long::class.javaPrimitiveType)
    } catch (e: ReflectiveOperationException) {
        null
    }

    val isHWUISupported: Boolean
        get() = drawFunctor != null

    interface SPenHwuiHandlerInterface {
        /** Queues the functor's draw on a hardware canvas; false on a software canvas. */
        fun setGLDrawCallback(canvas: Canvas): Boolean

        /** Runs the functor's work outside a draw; false when it could not be run. */
        fun invoke(wait: Boolean): Boolean
    }

    /** A handler for the native functor, or null when the functor or the platform's support is missing. */
    fun create(nativeFunctor: Long): SPenHwuiHandlerInterface? {
        val method = drawFunctor
        if (nativeFunctor == 0L || method == null) {
            Log.w(TAG, "HWUI drawing is not supported")
            return null
        }
        return object : SPenHwuiHandlerInterface {
            override fun setGLDrawCallback(canvas: Canvas): Boolean {
                if (!canvas.isHardwareAccelerated) return false
                method.invoke(canvas, nativeFunctor)
                return true
            }

            // Only a draw pass runs the functor; outside one it cannot be run from here.
            override fun invoke(wait: Boolean): Boolean = false
        }
    }
}
