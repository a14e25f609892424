/*
 * Runs a prepare request as one ordered pass over its prepare items, logging to a dump file under
 * the app's files directory. Each item's progress is set from its priority rather than from the
 * item. PERMISSION_ERROR is kept while the pass goes on, the first non-continuable result ends it
 * and becomes the result, and an exception yields UNKNOWN_ERROR.
 */
package com.samsung.android.app.icalendar.bnr

import android.content.Context
import tracking.OperationTracker
import com.samsung.android.rubin.sdk.module.fence.a_2
import requests.RequestType
import requests.ResultCode
import requests.ServiceRequest
import dataservice.BaseDataService
import dataservice.DumpLogger

/**
 * Calendar data service implementation for prepare.
 */
class PrepareCalendarDataService : BaseDataService("PrepareCalendarDataService") {
    override fun handleRequest(context: Context, request: ServiceRequest): ResultCode {
        // Any type other than PREPARE returns UNKNOWN_ERROR with no dump or tracking.
        if (request.type != RequestType.PREPARE) {
            return ResultCode.UNKNOWN_ERROR
        }
        val before = System.nanoTime()

        val opTracker = OperationTracker(context, request)
        var resultCode = ResultCode.SUCCESS

        val dump = DumpLogger(context.filesDir.toString() + "/dump")
        try {
            dump.open()
            opTracker.track("OSMOSIS")

            // A permission error is remembered and the remaining items still run
            var stopped = false
            for (item in request.prepareItems(context, dump)) {
                val itemResult = item.execute()
                item.target
                    .setProgress(
                        when (item.priority) {
                            // Priority 0 sets 300 and priority 1 sets 50. Any other value, for
                            // example 2 or -1, sets 250.
                            0 -> 300
                            1 -> 50
                            else -> 250
                        }
                    )

                // The checks run after progress is set, so an item that stops the pass has still
                // reported its progress.
                if (itemResult == ResultCode.PERMISSION_ERROR) {
                    resultCode = ResultCode.PERMISSION_ERROR
                } else if (!itemResult.continuable) {
                    resultCode = itemResult
                    stopped = true
                    break
                }
            }

            if (!stopped) {
                dump.log("Finish Prepare : $resultCode")
            }
        } catch (e: Exception) {
            dump.log("Exception on Prepare items : " + e.message)
            resultCode = ResultCode.UNKNOWN_ERROR
        } finally {
            // Runs on every outcome, and the tracker gets the same tag as at the start.
            request.finish()
            opTracker.track("OSMOSIS")
            dump.close()
        }

        a_2.appendAndLog(StringBuilder("[PrepareCalendarDataService] Finished Calendar prepare request. (")
                .append(resultCode).append(") took : ").append((System.nanoTime() - before) / 1000000), "ms", TAG)
        return resultCode
    }

    companion object {
        private const val TAG = "CalendarBnR"
    }
}
