/*
 * Forwards each Choreographer frame time to native code, posting itself again after every frame so
 * that callbacks continue from subscribe() until unSubscribe() removes the pending post.
 */
package com.samsung.android.sdk.pen.engine

import android.view.Choreographer

class SpenVSyncProvider : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        // Re-register so the native side keeps receiving every vsync until unsubscribed
        Choreographer.getInstance().postFrameCallback(this)
        // The next frame is already queued when the frame time in nanoseconds is passed to native
        // code.
        Native_SendVSync(frameTimeNanos)
    }

    fun subscribe() {
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun unSubscribe() {
        Choreographer.getInstance().removeFrameCallback(this)
    }

    companion object {
        @JvmStatic
        private external fun Native_SendVSync(frameTimeNanos: Long)
    }
}
