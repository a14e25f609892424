/*
 * Runs the same export as the backup, but only to learn how many events there are and how large
 * their file is, then writes two Gson-made JSON descriptions into the save folder. Both carry the
 * item type CALENDAR, version 1, true, the processed count and the byte size. The file index also
 * lists the files: one entry under the backup's file name, or none when the export gave no file.
 * The exported file itself is not copied into the folder, only handed to the request as a
 * temporary file.
 */
package com.samsung.android.app.icalendar.bnr.item.prepare

import android.Manifest
import android.content.Context
import com.google.gson.Gson
import com.samsung.android.app.icalendar.bnr.item.backup.EventBackupItem
import com.samsung.android.libcalendar.platform.permission.check.PermissionChecker
import com.samsung.android.libcalendarfileprovider.ExportFileWriter
import dataservice.DumpLogger
import requests.RequestItem
import requests.ResultCode
import requests.ServiceRequest
import java.io.File
import java.io.IOException

/**
 * Prepares a device-to-device transfer: measures the events' backup file and writes what will be
 * sent into the request's save folder, [INDEX_FILE] ([OsmosisIndex]: count and size) and
 * [FILE_INDEX_FILE] ([OsmosisFileIndex]: the file with its size).
 */
class EventPrepareItem(
    private val context: Context,
    private val request: ServiceRequest,
    private val dump: DumpLogger,
) : RequestItem(0, request.target) {
    /**
     * Last processed count the export reported; it is also what progressValue returns.
     */
    private var count = 0

    override fun execute(): ResultCode {
        val savePath = target.savePath
        if (savePath.isNullOrEmpty()) {
            dump.log("Prepare events : no save path")
            return ResultCode.INVALID_DATA
        }
        if (!PermissionChecker.hasPermissions(context, arrayOf(Manifest.permission.READ_CALENDAR))) {
            dump.log("Prepare events : no calendar permission")
            return ResultCode.PERMISSION_ERROR
        }
        val temp = try {
            ExportFileWriter().exportAll(context) { processed, _ -> count = processed }
        } catch (e: ExportFileWriter.StorageFullException) {
            dump.log("Prepare events : " + e.message)
            return ResultCode.STORAGE_FULL
        }
        // Stays 0 when the export gives no file, so both indexes then say 0 bytes and the file
        // list is empty.
        var size = 0L
        if (temp != null) {
            val file = File(temp.path!!)
            request.addTempFile(file)
            size = file.length()
        }
        // The entry names the file as the backup stores it (calendar.ics) with the temporary
        // file's length, e.g. a 20480-byte export gives FileMetadata("calendar.ics", 20480).
        val files = if (temp == null) emptyList() else listOf(FileMetadata(EventBackupItem.EVENTS_FILE, size))
        val gson = Gson()
        try {
            val dir = File(savePath)
            if (!dir.isDirectory && !dir.mkdirs()) {
                throw IOException("Cannot create $dir")
            }
            // writeText replaces any existing index, so a repeated prepare leaves only the latest
            // count and size.
            File(dir, INDEX_FILE).writeText(
                gson.toJson(OsmosisIndex(ITEM_TYPE, ITEM_TYPE_VERSION, true, count, size, 0))
            )
            File(dir, FILE_INDEX_FILE).writeText(
                gson.toJson(OsmosisFileIndex(ITEM_TYPE, ITEM_TYPE_VERSION, true, count, size, null, files, 0))
            )
        } catch (e: IOException) {
            dump.log("Prepare events : " + e.message)
            return ResultCode.UNKNOWN_ERROR
        }
        dump.log("Prepare events : $count ($size bytes)")
        return ResultCode.SUCCESS
    }

    override fun progressValue(): Int = count

    companion object {
        const val INDEX_FILE = "calendar_index.json"
        const val FILE_INDEX_FILE = "calendar_file_index.json"
        private const val ITEM_TYPE = "CALENDAR"
        private const val ITEM_TYPE_VERSION = 1
    }
}
