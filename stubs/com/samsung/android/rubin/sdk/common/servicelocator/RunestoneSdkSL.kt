// Stand-in for the maker's context-awareness SDK service locator (maker-only SDK, not served): the
// modules (context, logger) an app registers, looked up by their class when a module needs them.
package com.samsung.android.rubin.sdk.common.servicelocator

import android.content.ContentResolver
import android.content.Context
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import kotlin.properties.ReadOnlyProperty

object RunestoneSdkSL {
    val moduleMap: MutableMap<Class<*>, Any> = java.util.concurrent.ConcurrentHashMap()

    /** A provider of the registered module of type T; it throws NotRegisteredException while none is. */
    inline fun <reified T : Any> inject(): ReadOnlyProperty<Any?, () -> T> {
        val provider: () -> T = {
            moduleMap[T::class.java] as? T ?: throw NotRegisteredException(T::class.java.name)
        }
        return ReadOnlyProperty { _, _ -> provider }
    }
}

class NotRegisteredException(message: String) : IllegalStateException(message)

/** The content resolver of the registered context. */
fun (() -> Context).getContentResolver(): ContentResolver = this().contentResolver

/** Logs through the registered logger, or the platform log while none is registered. */
fun (() -> RunestoneLogger).d(message: String) {
    val logger = try {
        this()
    } catch (e: RuntimeException) {
        RunestoneLogger.Default
    }
    logger.d(message)
}
