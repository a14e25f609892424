/*
 * Buffers preferred-content logs in a bounded in-memory queue and sends them in batches to a
 * content provider through ContentResolver.call. addLog queues a log and restarts a delayed submit
 * in a coroutine. That submit runs submitLog once no new log arrives for the whole wait, or
 * submitLog runs at once when the queue is full on the next add. submitLog drains the whole queue,
 * and submitLogBulk packs the drained logs into a Bundle for the provider call.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContentLog

import contract.InsertionUris

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque

@RequireRunestone(version = "3.0")
internal class V30GeneralPreferredContentInsertion (
    private val model: String
) : GeneralPreferredContentInsertion, CoroutineScope {

    companion object {
        /**
         * The wait is counted in ticks, so 10 ticks of 1000 ms delay a submit by about 10 seconds
         * after the last added log.
         */
        const val WAIT_TIME_LOG_APPEND_MS = 1000L
        const val WAIT_TIME_LOG_APPEND_COUNT = 10

        /**
         * LinkedBlockingDeque.add throws once 500 logs are held, which is why addLog checks
         * remaining capacity first.
         */
        const val QUEUE_CAPACITY = 500
    }

    private val ctx by RunestoneSdkSL.inject<Context>()
    private val logger by RunestoneSdkSL.inject<RunestoneLogger>()
    /**
     * Parent of every delayed-submit coroutine, so cancelChildren stops a pending wait without
     * cancelling the scope itself.
     */
    private val pendingJobs = SupervisorJob()

    private val logQueue = LinkedBlockingDeque<GeneralPreferredContentLog>(QUEUE_CAPACITY)

    override val uris: List<Uri> = listOf(InsertionUris.CONTENT_URI)
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs

    override fun addLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        var added = false
        // Any exception starts another try, up to three, after which ERROR is returned.
        for(i in 1..3) {
            try {
                // A full queue is flushed right away instead of waiting for the pending submit
                if (!added && logQueue.remainingCapacity() == 0) {
                    // The pending wait is cancelled because the queue is flushed here on the
                    // calling thread, and requestSubmit below starts a fresh wait.
                    pendingJobs.cancelChildren()
                    submitLog()
                }

                // The flag keeps the log from being queued twice when a later step throws and the
                // loop retries.
                if (!added) {
                    logQueue.add(log)
                    added = true
                }
                logger.d("Add new log, queue size: ${logQueue.size}")
                requestSubmit()

                return ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode.Companion)
            } catch (ex: Exception) {
                continue
            }
        }

        return ApiResult.ERROR(GeneralPreferenceResultCode.RESULT_NOT_DEFINED_ERROR)
    }

    // Restarts the wait on each new log; the queue is submitted once no log arrives for the whole wait
    private fun requestSubmit() {
        pendingJobs.cancelChildren()
        launch {
            with (logger) {
                var counter = 1

                try {
                    for (i in 1..WAIT_TIME_LOG_APPEND_COUNT) {
                        d("GeneralPreferredContent Insertion: ${counter++}")
                        delay(WAIT_TIME_LOG_APPEND_MS)
                    }

                    d("Start submit")

                    submitLog()
                } catch (ex: CancellationException) {
                    d("Submit cancelled")
                } catch (ex: Exception) {
                    // Logging is wrapped so that a failing logger cannot throw out of the
                    // coroutine.
                    runCatching { d("Submit failed: ${ex.message}") }
                }
            }
        }
    }

    override fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val logs: MutableList<GeneralPreferredContentLog> = mutableListOf()
        // drainTo empties the queue in one step; with nothing queued, the provider is still called
        // with an empty list.
        logQueue.drainTo(logs)

        return submitLogBulk(logs)
    }

    override fun submitLogBulk(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode> {
        val bundle = Bundle()
        bundle.putString("extra_model", model)
        bundle.putParcelableArrayList("extra_labels", ArrayList(logs.map { it.toOriginalModel() }))

        val result = ctx.getContentResolver().call(
            InsertionUris.CONTENT_URI,
            "insert",
            null,
            bundle
        )

        // A missing result Bundle is mapped as code 9.
        val resultCode = result?.getInt("extra_result") ?: 9

        return GeneralPreferenceResultCode.Companion.toApiResult(resultCode)
    }

    internal fun <T> List<T>.splitList(step: Int): ArrayList<List<T>> {
        val size = this.size
        var lastIndex = 0
        val result = arrayListOf<List<T>>()
        require(step > 0) { "Step must be positive, was: ${step}." }
        // For size 5 and step 2 the bound is 4, giving the slices [0,2), [2,4) and [4,5).
        while (lastIndex <= size - size % step) {
            result.add(
                this.subList(
                    lastIndex,
                    if ((lastIndex + step) < this.size) lastIndex + step else this.size
                )
            )
            val nextIndex = lastIndex + step
            lastIndex = nextIndex
        }

        return result
    }
}
