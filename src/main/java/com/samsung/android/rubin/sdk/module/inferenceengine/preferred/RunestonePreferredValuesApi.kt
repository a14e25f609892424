/*
 * Exposes preferred-value queries and listener registration, forwarding each to one module
 * instance that is chosen when the object is built. The init block puts the application context
 * into the shared service-locator map. The module initializer then reads it back through
 * injectContext to get the installed Runestone version. This works only because Kotlin runs
 * initializers in declaration order. Every public call goes through withCheckRunestonePrecondition
 * on the nullable module, so callers always get an ApiResult with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import utils.RunestoneUtils
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values.PreferredValuesModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values.preferredValuesModules
import com.samsung.android.rubin.sdk.util.withCheckRunestonePrecondition

class RunestonePreferredValuesApi(ctx: Context) : SupportedRunestoneApi {

    init {
        // Register the application context so it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a supplier lambda that reads the map again on each call. A missing or
     * wrongly typed entry fails the cast and is rethrown as NotRegisteredException.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A cause without a message becomes an empty message.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Picks the newest module whose required version the installed Runestone supports
    private val preferredValuesModule: PreferredValuesModule? = run {
        val moduleClasses = preferredValuesModules
        val context = injectContext()
        // The first declared constructor is called with no arguments, so a module class needs a
        // no-argument first constructor.
        val args = arrayOf<Any>()
        val runestoneVersion = AppVersion(RunestoneUtils.versionName(context))
        // With modules declaring 2.0 and 3.0 and Runestone at 2.5, only 2.0 passes the filter and
        // is built. If none pass, the property is null.
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance(*args) as? PreferredValuesModule
    }

    /**
     * The list can hold a null entry when no module was selected.
     */
    override val modules: List<Any?> by lazy {
        listOf(
            preferredValuesModule
        )
    }

    fun getPreferredValues(): ApiResult<List<PreferredValue>, CommonCode> {
        return preferredValuesModule.withCheckRunestonePrecondition { getPreferredValues() }
    }

    fun getPreferredValues(valuesId: Long): ApiResult<List<PreferredValue>, CommonCode> {
        return preferredValuesModule.withCheckRunestonePrecondition { getPreferredValues(valuesId) }
    }

    fun getPreferredValuesForAllConditions(): ApiResult<List<PreferredValue>, CommonCode> {
        return preferredValuesModule.withCheckRunestonePrecondition { getPreferredValuesForAllConditions() }
    }

    fun getPreferredValuesForTimeRange(timestamp: Long): ApiResult<List<PreferredValue>, CommonCode> {
        return preferredValuesModule.withCheckRunestonePrecondition { getPreferredValuesForTimeRange(timestamp) }
    }

    fun getPreferredValuesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredValue>, CommonCode> {
        return preferredValuesModule.withCheckRunestonePrecondition { getPreferredValuesForTpoContext(tpoContext) }
    }

    /**
     * The method reference adapts the listener to the callback type registerListener expects. The
     * result carries the registered BroadcastReceiver.
     */
    fun registerPreferredValuesListener(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return preferredValuesModule.withCheckRunestonePrecondition {
            registerListener(onReceivedListener::onReceived)
        }
    }
}
