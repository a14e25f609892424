/*
 * Runs one attachment sync as a WorkManager job: doWork reads the sync type, a calendar id string
 * and an event sync id from the input data, turns the id string into a list of ids, and passes all
 * three to a freshly built AttachmentSyncer.
 */
package com.samsung.android.app.calendar.googlesync.attachment

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import attachmentsync.AttachmentSource
import attachmentsync.AttachmentSyncer
import attachmentsync.CalendarIdProvider
import attachmentsync.SyncStateStore
import qs.Logger

class GoogleAttachmentSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val appContext: Context = context

    // "all" selects every calendar; otherwise a comma-separated list of calendar ids
    private fun parseCalendarIds(str: String?): List<Long> {
        val bculist: MutableList<Long> = mutableListOf()
        // A missing string yields an empty list, while "all" returns the provider's list.
        if (str == null) return bculist
        return if (str == "all") {
            CalendarIdProvider(appContext).allCalendarIds()
        } else {
            str.split(",").forEach { s ->
                if (s.isNotEmpty()) {
                    // Bad entries are logged and skipped, so "3,x,5" yields [3, 5].
                    try {
                        bculist.add(s.toLong())
                    } catch (e: Exception) {
                        Logger.log("GSync", "Failed to get getCalendarIdList() : " + e.message)
                    }
                }
            }
            bculist
        }
    }

    override fun doWork():Result {
        // A missing syncType becomes 0.
        val syncType = inputData.getInt("syncType", 0)
        val calIdList = parseCalendarIds(inputData.getString("calIdsFromApp"))
        val eventSyncId = inputData.getString("eventSyncIdFromApp")
        AttachmentSyncer(appContext, CalendarIdProvider(appContext), AttachmentSource(appContext), SyncStateStore(appContext)).sync(calIdList, syncType, eventSyncId)
        // Success is reported whatever the sync did, unless it threw.
        return Result.success()
    }

    companion object {
    }
}
