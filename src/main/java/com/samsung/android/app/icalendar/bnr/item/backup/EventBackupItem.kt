/*
 * Exports every calendar event through ExportFileWriter into a temporary file, then copies that
 * file as calendar.ics into the target's save folder. The steps run in order (save path, read
 * permission, export, copy), and each failure logs through the DumpLogger and returns its own
 * ResultCode. The export's progress callback keeps the processed count in exported, which
 * progressValue reports and the last log line prints. EventPrepareItem and EventRestoreItem use
 * the same file name.
 */
package com.samsung.android.app.icalendar.bnr.item.backup

import android.Manifest
import android.content.Context
import com.samsung.android.libcalendar.platform.permission.check.PermissionChecker
import com.samsung.android.libcalendarfileprovider.ExportFileWriter
import dataservice.DumpLogger
import requests.RequestItem
import requests.ResultCode
import requests.ServiceRequest
import java.io.File
import java.io.IOException

/** Backs up every event of the calendar as one iCalendar file, [EVENTS_FILE], in the request's save folder. */
class EventBackupItem(
    private val context: Context,
    private val request: ServiceRequest,
    private val dump: DumpLogger,
) : RequestItem(0, request.target) {
    private var exported = 0

    override fun execute(): ResultCode {
        val savePath = target.savePath
        if (savePath.isNullOrEmpty()) {
            dump.log("Backup events : no save path")
            return ResultCode.INVALID_DATA
        }
        if (!PermissionChecker.hasPermissions(context, arrayOf(Manifest.permission.READ_CALENDAR))) {
            dump.log("Backup events : no calendar permission")
            return ResultCode.PERMISSION_ERROR
        }
        // On full storage the log line carries the space the exception says is needed, and nothing
        // is written to the save folder.
        val temp = try {
            ExportFileWriter().exportAll(context) { processed, _ -> exported = processed }
        } catch (e: ExportFileWriter.StorageFullException) {
            dump.log("Backup events : " + e.message + " (" + e.requiredSpace + " bytes)")
            return ResultCode.STORAGE_FULL
        }
        val dir = File(savePath)
        try {
            // mkdirs also creates missing parent folders; a folder that already exists is used as
            // it is.
            if (!dir.isDirectory && !dir.mkdirs()) {
                throw IOException("Cannot create $dir")
            }
            val out = File(dir, EVENTS_FILE)
            // When the export gives no file, a calendar.ics already in the folder is deleted, so
            // the folder holds no events this run did not export; a later restore then finds no
            // file and returns INVALID_DATA.
            if (temp == null) {
                out.delete()
            } else {
                val file = File(temp.path!!)
                request.addTempFile(file)
                // overwrite = true replaces an existing calendar.ics; without it copyTo would
                // throw, which the catch below would turn into UNKNOWN_ERROR.
                file.copyTo(out, overwrite = true)
            }
        } catch (e: IOException) {
            dump.log("Backup events : " + e.message)
            return ResultCode.UNKNOWN_ERROR
        }
        dump.log("Backup events : $exported")
        return ResultCode.SUCCESS
    }

    override fun progressValue(): Int = exported

    companion object {
        const val EVENTS_FILE = "calendar.ics"
    }
}
