/*
 * Runs a backup request as one ordered pass over its backup items. After each item it writes
 * progress, and it logs a trace to a dump file under the app's files directory. The result starts
 * at SUCCESS and becomes PERMISSION_ERROR when an item reports that. The first non-continuable
 * result replaces it and ends the pass, and an exception yields UNKNOWN_ERROR. Whatever the
 * outcome, a finally block finishes the request and closes the dump.
 */
package com.samsung.android.app.icalendar.bnr

import android.content.Context
import tracking.OperationTracker
import com.samsung.android.rubin.sdk.module.fence.a_2
import requests.RequestType
import requests.ResultCode
import requests.ServiceRequest
import qs.Logger
import dataservice.BaseDataService
import dataservice.DumpLogger

/**
 * Calendar data service implementation for backup.
 */
class ExportCalendarDataService : BaseDataService("ExportCalendarDataService") {
    override fun handleRequest(context: Context, request: ServiceRequest): ResultCode {
        // UNDEFINED and every other non-BACKUP type both return INVALID_DATA, but only UNDEFINED
        // logs a warning.
        if (request.type === RequestType.UNDEFINED) {
            Logger.warn(TAG, "[Request] Invalid request: Undefined request type.")
            return ResultCode.INVALID_DATA
        } else if (request.type != RequestType.BACKUP) {
            return ResultCode.INVALID_DATA
        }
        Logger.info(TAG, "[ExportCalendarDataService] Processing Calendar export request...")
        val before = System.nanoTime()

        val opTracker = OperationTracker(context, request)
        var resultCode = ResultCode.SUCCESS

        val dump = DumpLogger(context.filesDir.toString() + "/dump")
        try {
            dump.open()
            opTracker.track("OSMOSIS")

            // A permission error is remembered and the remaining items still run
            var stopped = false
            for (item in request.backupItems(context, dump)) {
                val itemResult = item.execute()
                item.target.setProgress(item.progressValue())
                // Progress is set before the result is checked, so a stopping item still reports
                // its progress. Results SUCCESS, PERMISSION_ERROR, SUCCESS end as
                // PERMISSION_ERROR, and other continuable results leave the code unchanged.
                if (itemResult == ResultCode.PERMISSION_ERROR) {
                    resultCode = ResultCode.PERMISSION_ERROR
                } else if (!itemResult.continuable) {
                    resultCode = itemResult
                    stopped = true
                    break
                }
            }

            if (!stopped) {
                dump.log("Finish Backup : $resultCode")
            }
        } catch (e: Exception) {
            dump.log("Exception on Backup items : " + e.message)
            resultCode = ResultCode.UNKNOWN_ERROR
        } finally {
            request.finish()
            opTracker.track("OSMOSIS")
            dump.close()
        }

        // Integer division by 1,000,000 turns nanoseconds into whole milliseconds, e.g. 2,750,000
        // ns is logged as 2 ms.
        a_2.appendAndLog(StringBuilder("[ExportCalendarDataService] Finished Calendar export request. (")
                .append(resultCode).append(") took : ").append((System.nanoTime() - before) / 1000000), "ms", TAG)
        return resultCode
    }

    companion object {
        private const val TAG = "CalendarBnR"
    }
}
