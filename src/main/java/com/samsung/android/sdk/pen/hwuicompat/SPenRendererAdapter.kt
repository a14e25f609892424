/*
 * Bridges a native rendering functor and a SpenDrawCallback. Construction loads the native
 * library, creates the functor with this adapter as its back-reference and wraps the handle in a
 * SpenHwuiHandler. Native code then calls the private Keep methods, which forward to the callback
 * if one was given. callOnDraw and callOnProcess go through the handler, and close releases the
 * functor.
 */
package com.samsung.android.sdk.pen.hwuicompat

import android.graphics.Canvas

import com.samsung.android.sdk.pen.hwuicompat.util.SpenHwuiHandler
import com.samsung.android.spensdk.framework.SPenRendererAdapterInterface
import com.samsung.android.spensdk.framework.SpenDrawCallback
import com.samsung.android.spensdk.framework.SpenDrawGlInfo

/**
 * @suppress
 */
class SPenRendererAdapter(callback: SpenDrawCallback?) : SPenRendererAdapterInterface {
    private var mCallback: SpenDrawCallback? = callback
    /**
     * Native handle for this adapter; 0 means none was created, which close checks.
     */
    private var mNativeHwuiFunctor: Long = 0
    private var mHwuiHandler: SpenHwuiHandler.SPenHwuiHandlerInterface? = null

    init {
        // Loading must come before the native calls below; on failure loadLibrary returns false
        // rather than throwing.
        SPenRendererAdapter.loadLibrary("SPenHwuiCompat")

        // Passing this lets native code call the Keep methods below.
        mNativeHwuiFunctor = Native_CreateNativeFunctor(this)
        mHwuiHandler = SpenHwuiHandler.create(mNativeHwuiFunctor)
    }

    // Called from native code
    @androidx.annotation.Keep
    private fun onDraw(info: SpenDrawGlInfo) {
        if (mCallback != null) {
            mCallback!!.onDraw(info)
        }
    }

    /**
     * Keep stops shrinking from removing or renaming these methods, which nothing in Kotlin calls.
     */
    @androidx.annotation.Keep
    private fun onProcessWithNoContext() {
        if (mCallback != null) {
            mCallback!!.onProcessWithoutScreenUpdate()
        }
    }

    @androidx.annotation.Keep
    private fun onProcessWithoutScreenUpdate() {
        if (mCallback != null) {
            mCallback!!.onProcessWithoutScreenUpdate()
        }
    }

    @androidx.annotation.Keep
    private fun onSync() {
        if (mCallback != null) {
            mCallback!!.onSync()
        }
    }

    /**
     * False when there is no handler; otherwise the handler's result for the canvas.
     */
    override fun callOnDraw(canvas: Canvas): Boolean {
        var ret: Boolean = false
        if (mHwuiHandler != null) {
            ret = mHwuiHandler!!.setGLDrawCallback(canvas)
        }
        return ret
    }

    /**
     * The wait flag goes straight to the handler; false when there is no handler.
     */
    override fun callOnProcess(wait: Boolean): Boolean {
        var ret: Boolean = false
        if (mHwuiHandler != null) {
            ret = mHwuiHandler!!.invoke(wait)
        }
        return ret
    }

    override fun close() {
        if(mNativeHwuiFunctor != 0L) {
            Native_DestroyNativeFunctor(mNativeHwuiFunctor)
        }
    }

    companion object {
        const val version: String = "1.0.0"

        @JvmStatic
        private external fun Native_CreateNativeFunctor(javaAdapterObject: SPenRendererAdapter): Long

        @JvmStatic
        private external fun Native_DestroyNativeFunctor(nativeFunctor: Long)

        /**
         * Returns true on success; a SecurityException or UnsatisfiedLinkError is printed and
         * yields false.
         */
        private fun loadLibrary(libraryName: String): Boolean {
            try {
                System.loadLibrary(libraryName)
                return true
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e1: UnsatisfiedLinkError) {
                e1.printStackTrace()
            }
            return false
        }

        val isSupported: Boolean
            get() = SpenHwuiHandler.isHWUISupported
    }
}
