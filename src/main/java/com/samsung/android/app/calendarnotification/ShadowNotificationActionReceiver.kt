/*
 * Handles reminder and locked-boot broadcasts by parsing the intent into an AlertInfo and handing
 * it, with a resolved channel, to a Worker on a lazily built event handler chain. Only the event
 * chain is built. Its Resolver gets true, and its Callback gets 3. Nothing happens for other
 * actions or when the required permissions are missing.
 */
package com.samsung.android.app.calendarnotification

import alarm.EventProvider
import alarm.EventRepository
import alert.ChannelResolver
import fu.AlertLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callbacks.Callback
import deps.Dependencies
import format.Formatter
import holder.EmojiProvider
import widgetutil.WidgetSupport
import qs.Logger
import notification.Worker
import notipermission.Permissions
import parser.AlertBuilder
import resolve.Resolver

open class ShadowNotificationActionReceiver : BroadcastReceiver() {
    @JvmField
    var handler: EmojiProvider? = null

    lateinit var context: Context

    final override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        val action = intent.action
        Logger.info("SamsungCalendarNoti", TAG + "onReceive() " + intent.toString())
        if (action == null) {
            AlertLogger.log(TAG, "action is null", "SamsungCalendarNoti")
            return
        }
        // The intent is parsed before the action check, so it is parsed even for actions that are
        // then ignored.
        val alertInfo = AlertBuilder(0x1d, false).build(intent)
        when (action) {
            "android.intent.action.EVENT_REMINDER", "android.intent.action.LOCKED_BOOT_COMPLETED" -> {
                // The permission check runs before goAsync, so an early return never leaves a
                // pending result unfinished.
                if (!WidgetSupport.hasPermissions(context, Permissions.REQUIRED)) {
                    Logger.warn("SamsungCalendarNoti", TAG + "Your requesting permissions are not granted.")
                    return
                }
                // The PendingResult goes to Worker together with the handler. By the
                // BroadcastReceiver contract, it has to be finished once that work ends.
                val result = goAsync()
                alertInfo.channelInfo = ChannelResolver.resolve(context)
                val receiverContext = this.context
                // Only the event handler chain is needed here.
                if (handler == null) {
                    // The chain is built once per receiver instance with the context of the first
                    // matching broadcast, and later broadcasts reuse it.
                    val provider = EmojiProvider()
                    val dependencies = Dependencies()
                    val repository = EventRepository()
                    repository.formatter = Formatter()
                    repository.context = receiverContext
                    dependencies.repository = repository
                    dependencies.provider = EventProvider(receiverContext)
                    dependencies.resolver = Resolver(receiverContext, true)
                    dependencies.listener = Callback(this, 3)
                    provider.eventHandlers = dependencies
                    handler = provider
                }
                Worker(receiverContext, handler!!, result).execute(alertInfo)
            }
        }
    }

    companion object {

        @JvmField
        val TAG: String = Logger.prefix("shadowNotificationActionReceiver")
    }
}
