package com.samsung.android.sdk.stkit.datasource

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import com.samsung.android.service.stplatform.communicator.Request
import com.samsung.android.service.stplatform.communicator.Response
import com.samsung.android.sdk.stkit.util.ST_PLATFORM_PKG_NAME

/**
 * The kit's channel to the platform service: a bound messenger. A request goes out as a message
 * whose what is the request code, arg1 its type and arg2 [START], [STOP] or [COMMAND]; the
 * platform answers with messages of the same code (arg1 the status), in the order of the requests,
 * handed to the handler of the oldest open transaction of that code. Requests made before the
 * service is connected wait.
 */
internal class IpcIF(private val context: Context) {
    private val handlers = mutableMapOf<Int, MutableList<(Response) -> Unit>>()
    private val pending = mutableListOf<Message>()
    private var service: Messenger? = null
    private var bound = false

    private val replies = Messenger(Handler(Looper.getMainLooper()) { message ->
        val payload = message.data.takeUnless { it.isEmpty }
        handlers[message.what]?.firstOrNull()?.invoke(Response(message.what, message.arg1, payload))
        true
    })

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = Messenger(binder)
            pending.forEach { send(it) }
            pending.clear()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    fun openChannel() {
        if (bound) {
            return
        }
        val intent = Intent(ACTION_BIND).setPackage(ST_PLATFORM_PKG_NAME)
        bound = runCatching { context.bindService(intent, connection, Context.BIND_AUTO_CREATE) }.getOrDefault(false)
        if (!bound) {
            Log.w("SmartThingsKit", "Platform service is not available")
        }
    }

    fun closeChannel() {
        handlers.clear()
        pending.clear()
        if (bound) {
            runCatching { context.unbindService(connection) }
            bound = false
        }
        service = null
    }

    /**
     * Sends the request; each answer of its code goes to [handler] until the transaction stops,
     * after those of the transactions of the same code started before it.
     */
    fun startTransaction(request: Request, handler: (Response) -> Unit) {
        handlers.getOrPut(request.code) { mutableListOf() }.add(handler)
        post(request, START, null)
    }

    /** Stops the oldest open transaction of the request's code. */
    fun stopTransaction(request: Request, isOsp: Boolean = false) {
        handlers[request.code]?.removeFirstOrNull()
        post(request, STOP, Bundle().apply { putBoolean("is_osp", isOsp) })
    }

    /** Sends the request with no answer expected. */
    fun sendCommand(request: Request) {
        post(request, COMMAND, null)
    }

    private fun post(request: Request, kind: Int, extra: Bundle?) {
        val message = Message.obtain(null, request.code, request.type, kind)
        val data = Bundle()
        request.payload?.let { data.putAll(it) }
        extra?.let { data.putAll(it) }
        data.putString("package", context.packageName)
        message.data = data
        message.replyTo = replies
        if (service == null) {
            pending.add(message)
        } else {
            send(message)
        }
    }

    private fun send(message: Message) {
        runCatching { service?.send(message) }.onFailure { Log.w("SmartThingsKit", "Failed to send request ${message.what}", it) }
    }

    companion object {
        const val ACTION_BIND = "com.samsung.android.service.stplatform.action.BIND_COMMUNICATOR"
        const val START = 1
        const val STOP = 2
        const val COMMAND = 3
    }
}
