// Stand-in for more of the common part of the maker's context-awareness SDK ("Runestone", maker-only,
// not served): versions of the service app and of the modules that need it, the API shape, the
// time-place-occasion context and the event receiver its API modules use.
package com.samsung.android.rubin.sdk.common

import android.content.Intent

/** A dotted version ("3.0", "3.1.2"), compared part by part. */
class AppVersion(val name: String) : Comparable<AppVersion> {
    private val parts: List<Int> = name.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }

    override fun compareTo(other: AppVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val c = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    override fun equals(other: Any?) = other is AppVersion && compareTo(other) == 0

    override fun hashCode() = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString() = name
}

/** The version of a module that declares none. */
val UNKNOWN_VERSION = AppVersion("0")

/** A module class with the service version it needs. */
class RunestoneModule(val clazz: Class<*>, val version: AppVersion)

/** The service version a module class declares with [RequireRunestone], or null. */
fun getRunestoneVersion(clazz: Class<*>): AppVersion? =
    clazz.getAnnotation(RequireRunestone::class.java)?.let { AppVersion(it.version) }

/** An API of the SDK: the modules that serve it on this device (null where none fits). */
interface SupportedRunestoneApi {
    val modules: List<Any?>
}

/** Time, place and occasion a preference is asked for. */
data class TpoContext(val time: Long, val place: String? = null, val occasion: String? = null)

/** Receives the service's events (its broadcasts) for an API. */
fun interface OnRunestoneEventReceiver {
    fun onReceived(intent: Intent)
}
