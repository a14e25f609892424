package requests

import android.content.Context
import android.content.Intent
import com.samsung.android.app.icalendar.bnr.item.backup.EventBackupItem
import com.samsung.android.app.icalendar.bnr.item.prepare.EventPrepareItem
import com.samsung.android.app.icalendar.bnr.item.restore.EventRestoreItem
import dataservice.DumpLogger
import qs.Logger
import java.io.File

/**
 * A calendar backup, restore or prepare request, read from the intent the requester broadcast
 * (SAVE_PATH: its folder, SOURCE, EXPORT_SESSION_TIME). Its items do the work;
 * [respond] answers under the RESPONSE action that matches the REQUEST action; [finish] deletes the
 * temp files the items left.
 */
class ServiceRequest(intent: Intent) {
    val action: String? = intent.action
    val type: RequestType = RequestType.of(action)
    val source: String? = intent.getStringExtra("SOURCE")
    val exportSessionTime: String? = intent.getStringExtra("EXPORT_SESSION_TIME")
    val target = RequestTarget(intent.getStringExtra("SAVE_PATH"))
    private val tempFiles = ArrayList<File>()

    fun backupItems(context: Context, dump: DumpLogger): List<RequestItem> =
        listOf(EventBackupItem(context, this, dump))

    fun restoreItems(context: Context, dump: DumpLogger): List<RequestItem> =
        listOf(EventRestoreItem(context, this, dump))

    fun prepareItems(context: Context, dump: DumpLogger): List<RequestItem> =
        listOf(EventPrepareItem(context, this, dump))

    fun addTempFile(file: File) {
        tempFiles.add(file)
    }

    fun finish() {
        for (file in tempFiles) {
            if (!file.delete()) {
                Logger.warn(TAG, "[ServiceRequest] Cannot delete ${file.name}")
            }
        }
        tempFiles.clear()
    }

    /** Sends RESULT (0 success, 1 failure) and ERR_CODE back; nothing for an action it cannot answer. */
    fun respond(context: Context, resultCode: ResultCode) {
        if (action == null || !action.contains(".REQUEST_")) {
            Logger.warn(TAG, "[ServiceRequest] No response for action $action ($resultCode)")
            return
        }
        val response = Intent(action.replace(".REQUEST_", ".RESPONSE_"))
        response.putExtra("RESULT", if (resultCode == ResultCode.SUCCESS) 0 else 1)
        response.putExtra("ERR_CODE", resultCode.errCode)
        response.putExtra("SOURCE", source)
        response.putExtra("EXPORT_SESSION_TIME", exportSessionTime)
        context.sendBroadcast(response)
    }

    companion object {
        private const val TAG = "CalendarBnR"
    }
}
