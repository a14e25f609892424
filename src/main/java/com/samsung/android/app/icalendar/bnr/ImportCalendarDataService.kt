/*
 * Runs a restore request as one ordered pass over its restore items, logging to a dump file under
 * the app's files directory. Progress is written after each item. A PERMISSION_ERROR is kept while
 * the pass goes on, the first non-continuable result ends the pass and becomes the result, and an
 * exception yields UNKNOWN_ERROR.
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
 * Calendar data service implementation for restore.
 */
class ImportCalendarDataService : BaseDataService("ImportCalendarDataService") {
    override fun handleRequest(context: Context, request: ServiceRequest): ResultCode {
        // Any type other than RESTORE returns UNKNOWN_ERROR before the dump is opened or the
        // tracker is called.
        if (request.type != RequestType.RESTORE) {
            return ResultCode.UNKNOWN_ERROR
        }
        val before = System.nanoTime()

        val opTracker = OperationTracker(context, request)
        var resultCode = ResultCode.SUCCESS

        val dump = DumpLogger(context.filesDir.toString() + "/dump")
        try {
            dump.open()
            opTracker.track("OSMOSIS_RESTORE")

            // A permission error is remembered and the remaining items still run
            var stopped = false
            for (item in request.restoreItems(context, dump)) {
                val itemResult = item.execute()
                item.target.setProgress(item.progressValue())
                if (itemResult == ResultCode.PERMISSION_ERROR) {
                    resultCode = ResultCode.PERMISSION_ERROR
                } else if (!itemResult.continuable) {
                    resultCode = itemResult
                    stopped = true
                    break
                }
            }

            // A stopped pass skips this finish line, so the dump then has no summary line for the
            // request.
            if (!stopped) {
                dump.log("Finish Restore : $resultCode")
            }
        } catch (e: Exception) {
            dump.log("Exception on Restore items : " + e.message)
            resultCode = ResultCode.UNKNOWN_ERROR
        } finally {
            // This runs after success, a stop or an exception, so the tracker is called twice per
            // request with the same tag.
            request.finish()
            opTracker.track("OSMOSIS_RESTORE")
            dump.close()
        }

        a_2.appendAndLog(StringBuilder("[ImportCalendarDataService] Finished Calendar import request. (")
                .append(resultCode).append(") took : ").append((System.nanoTime() - before) / 1000000), "ms", TAG)
        return resultCode
    }

    companion object {
        private const val TAG = "CalendarBnR"
    }
}
