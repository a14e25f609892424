package com.samsung.android.sdk.stkit.compat

import android.content.Context
import com.samsung.android.sdk.stkit.api.SmartThingsKit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the kit's compat APIs: the kit is initialized on first use and shared by the calls
 * under way, counted; the last release terminates it.
 */
abstract class STKitApi {
    private val refCount = AtomicInteger(0)

    abstract fun getStKit(): SmartThingsKit

    val stKit: SmartThingsKit
        @JvmName("stKit") get() = getStKit()

    /**
     * Initializes the kit for [context] if needed. When this device supports the kit and
     * [requestInit] agrees, runs [requestDiscovery] and gives true; otherwise runs
     * [requestSubscribeDataUpdate] and gives false.
     */
    suspend fun prepareStKit(
        context: Context,
        requestInit: () -> Boolean,
        requestDiscovery: () -> Unit,
        requestSubscribeDataUpdate: () -> Unit
    ): Boolean {
        val kit = getStKit()
        if (!kit.isInitialized()) {
            kit.initialize(context)
        }
        if (kit.isSupportedDevice() && requestInit()) {
            requestDiscovery()
            return true
        }
        requestSubscribeDataUpdate()
        return false
    }

    fun increaseRefCount() {
        refCount.incrementAndGet()
    }

    /** One user less; with none left the kit is terminated. */
    fun releaseStKit() {
        if (refCount.decrementAndGet() <= 0) {
            refCount.set(0)
            getStKit().terminate()
        }
    }
}
