/*
 * Buffers label logs in a bounded queue and sends them to the content provider at
 * GeneralLRContract.CONTENT_URI in one "insert" call. Each addLog enqueues a log and restarts a
 * timer coroutine; after ten quiet seconds the timer drains the queue via submitLog into
 * submitLogBulk. A full queue is flushed synchronously inside addLog before the new log goes in.
 * The queue and the job owning the timer are shared by all callers of an instance.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog
import contract.GeneralLRContract
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@RequireRunestone(version = "3.0")
class V30GeneralLRInsertion(
    private val model: String
) : GeneralLRInsertion, CoroutineScope {

    companion object {
        /**
         * With the count below, the quiet period before an automatic submit is 10 × 1000 ms, about
         * ten seconds after the last addLog.
         */
        const val WAIT_TIME_LOG_APPEND_MS = 1000L
        const val WAIT_TIME_LOG_APPEND_COUNT = 10
        /**
         * When 500 logs are pending, the next addLog first flushes those 500, then queues its own.
         */
        const val QUEUE_CAPACITY = 500
    }

    // Providers resolving registered modules from the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override val uris: List<Uri> = listOf(GeneralLRContract.CONTENT_URI)

    /**
     * Coroutines launched here are children of pendingJobs, which lets cancelChildren stop a
     * pending timer.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs

    /**
     * A SupervisorJob, so a failing timer child does not cancel the parent and later launches
     * still work.
     */
    private val pendingJobs: CompletableJob = SupervisorJob()
    private val logQueue = LinkedBlockingDeque<GeneralLRLog>(QUEUE_CAPACITY)

    private fun requestSubmit() {
        // Cancelling the previous timer restarts the countdown, so only the last addLog in a burst
        // leads to a submit.
        pendingJobs.cancelChildren()
        launch {
            try {
                var count = 1
                repeat(WAIT_TIME_LOG_APPEND_COUNT) {
                    logger.d("Submit count: ${count++}")
                    delay(WAIT_TIME_LOG_APPEND_MS)
                }
                logger.d("Start submit")
                submitLog()
            } catch (e: CancellationException) {
                logger.d("Submit cancelled")
                return@launch
            } catch (e: Exception) {
                // Other failures are swallowed; the logging is itself guarded because the logger
                // may be unregistered too.
                runCatching { logger.d("Submit failed: ${e.message}") }
            }
        }
    }

    override fun addLog(log: GeneralLRLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        var added = false
        // Up to three attempts; added stops a log that is already queued from being added again
        // when a later step throws.
        for (retry in 1..3) {
            try {
                // Check logQueue is full
                if (!added && logQueue.remainingCapacity() == 0) {
                    // The timer is stopped first so it does not drain the queue alongside this
                    // synchronous flush.
                    pendingJobs.cancelChildren()
                    submitLog()
                }
                if (!added) {
                    // add throws if another thread refilled the queue after the check, which moves
                    // on to the next attempt.
                    logQueue.add(log)
                    added = true
                }
                logger.d("Add new log, queue size: ${logQueue.size}")
                requestSubmit()
                return ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode)
            } catch (e: Exception) {
                if (retry == 3) break
            }
        }

        return ApiResult.ERROR(GeneralPreferenceResultCode.RESULT_NOT_DEFINED_ERROR)
    }

    override fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val labels = mutableListOf<GeneralLRLog>()
        // drainTo takes every queued log at once, so an empty queue still produces an insert call
        // with an empty list.
        logQueue.drainTo(labels)
        return submitLogBulk(labels)
    }

    override fun submitLogBulk(logs: List<GeneralLRLog>): ApiResult<Unit, GeneralPreferenceResultCode> {
        val argument = Bundle().apply {
            putString("extra_model", model)
            putParcelableArrayList(
                "extra_labels",
                ArrayList(logs.map { it.toOriginalModel() })
            )
        }

        // A null reply falls back to 9; a reply without extra_result gives 0, the Bundle.getInt
        // default.
        val result = ctx.getContentResolver()
            .call(
                GeneralLRContract.CONTENT_URI,
                "insert",
                null,
                argument
            )?.getInt("extra_result") ?: 9

        return GeneralPreferenceResultCode.toApiResult(result)
    }
}
