/*
 * Reads calendar.ics, the file EventBackupItem writes, from the target's save folder, parses it
 * with ImportDataParser and inserts its events through DatabaseImporter into the import account
 * and calendar that FileProviderUtil picks. Unlike the backup it needs both read and write
 * calendar permission. A missing save path, missing file or unparsable file ends as INVALID_DATA.
 * The imported count is set only after a successful import and is what progressValue reports.
 */
package com.samsung.android.app.icalendar.bnr.item.restore

import android.Manifest
import android.content.Context
import android.net.Uri
import com.samsung.android.app.icalendar.bnr.item.backup.EventBackupItem
import com.samsung.android.app.icalendar.core.importer.DatabaseImporter
import com.samsung.android.app.icalendar.core.result.ImportResult
import com.samsung.android.ical.io.ImportDataParser
import com.samsung.android.libcalendar.platform.permission.check.PermissionChecker
import com.samsung.android.libcalendarfileprovider.FileProviderUtil
import dataservice.DumpLogger
import requests.RequestItem
import requests.ResultCode
import requests.ServiceRequest
import java.io.File

/** Restores the events of the backed-up iCalendar file in the request's save folder into the import calendar. */
class EventRestoreItem(
    private val context: Context,
    request: ServiceRequest,
    private val dump: DumpLogger,
) : RequestItem(0, request.target) {
    private var imported = 0

    override fun execute(): ResultCode {
        val savePath = target.savePath
        if (savePath.isNullOrEmpty()) {
            dump.log("Restore events : no save path")
            return ResultCode.INVALID_DATA
        }
        if (!PermissionChecker.hasPermissions(
                context, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            )
        ) {
            dump.log("Restore events : no calendar permission")
            return ResultCode.PERMISSION_ERROR
        }
        val file = File(savePath, EventBackupItem.EVENTS_FILE)
        // isFile is false both when nothing is at the path and when the path is a folder.
        if (!file.isFile) {
            dump.log("Restore events : no backup file")
            return ResultCode.INVALID_DATA
        }
        val data = ImportDataParser.getInstance().parse(context, Uri.fromFile(file))
        if (data == null) {
            dump.log("Restore events : cannot parse the backup file")
            return ResultCode.INVALID_DATA
        }
        // The parsed data is pointed at the import account and calendar before insertion;
        // DatabaseImporter writes this calendar id into each event when it is 0 or more.
        data.account = FileProviderUtil.getImportAccount(context)
        data.calendar = FileProviderUtil.getImportCalendar(context)
        // true keeps the parsed reminders; with no listener and no cancel flag the import reports
        // no progress and cannot be cancelled.
        val result = DatabaseImporter(context).importEvent(data, true, null, null)
        // A null result counts as a failed import; a permission denial reported by the importer
        // maps to PERMISSION_ERROR without a log line.
        if (result == null || result.status == ImportResult.STATUS_FAILED) {
            dump.log("Restore events : import failed")
            return ResultCode.UNKNOWN_ERROR
        } else if (result.status == ImportResult.STATUS_PERMISSION_DENIED) {
            return ResultCode.PERMISSION_ERROR
        }
        imported = result.importedCount
        dump.log("Restore events : $imported")
        return ResultCode.SUCCESS
    }

    override fun progressValue(): Int = imported
}
