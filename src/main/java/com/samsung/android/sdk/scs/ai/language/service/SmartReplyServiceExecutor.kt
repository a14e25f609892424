/*
 * Supplies the intent used to bind the smart reply service and tracks the connection. onConnected
 * wraps the binder in a proxy and onDisconnected clears it. So getService returns null until a
 * connection arrives and again after it is lost, and callers must check for null.
 */
package com.samsung.android.sdk.scs.ai.language.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.samsung.android.sdk.scs.base.connection.ServiceExecutor
import com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService
import com.samsung.android.sivs.ai.sdkcommon.language.SmartReplyServiceProxy
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import util.DebugLogger

/** Binds to the smart reply service and holds its proxy for the runnables. */
class SmartReplyServiceExecutor(context: Context) :
    ServiceExecutor(context, 1, 1, 60L, TimeUnit.SECONDS, LinkedBlockingDeque()) {
    /**
     * Falls back to the given context when it has no application context.
     */
    @JvmField
    val context: Context = context.applicationContext ?: context
    private var service: ISmartReplyService? = null

    fun getService(): ISmartReplyService? = service

    override fun getServiceIntent(): Intent =
        DebugLogger.buildIntent("android.intellivoiceservice.SmartReplyService", "com.samsung.android.intellivoiceservice")

    override fun onConnected(name: ComponentName?, binder: IBinder?) {
        // A null binder leaves the service null rather than wrapping nothing.
        service = binder?.let { SmartReplyServiceProxy().apply { remote = it } }
    }

    override fun onDisconnected(name: ComponentName?) {
        service = null
    }
}
