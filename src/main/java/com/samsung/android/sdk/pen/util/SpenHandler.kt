/*
 * Relays queued work from native code onto the Android main thread: callers post messages that
 * carry only a what and an arg1, and the main looper later hands each message back to the native
 * side.
 */
package com.samsung.android.sdk.pen.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class SpenHandler : Handler.Callback {
    companion object {
        @JvmStatic
        private external fun native_handleMessage(what: Int, arg1: Int)
    }

    private val handler: Handler

    init {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // builds this object.
        handler = Handler(Looper.getMainLooper(), this)
    }

    fun hasMessages(what: Int): Boolean {
        return handler.hasMessages(what)
    }

    fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    fun sendMessage(what: Int, arg1: Int) {
        val msg = Message()
        msg.what = what
        msg.arg1 = arg1
        handler.sendMessage(msg)
    }

    fun sendMessageDelayed(what: Int, arg1: Int, delayMillis: Long) {
        val msg = Message()
        msg.what = what
        msg.arg1 = arg1
        handler.sendMessageDelayed(msg, delayMillis)
    }

    // Forwards each message on the main looper to the native side.
    override fun handleMessage(msg: Message): Boolean {
        native_handleMessage(msg.what, msg.arg1)
        // Returning false lets the Handler go on to its own handleMessage, which does nothing
        // here.
        return false
    }
}
