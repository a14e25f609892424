package attachmentsync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.samsung.android.app.calendar.googlesync.attachment.GoogleAttachmentSyncWorker

import kotlinx.coroutines.CoroutineScope

import qs.Logger

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * What the attachment-sync broadcast starts: hands the sync to [GoogleAttachmentSyncWorker] as
 * unique work, with the broadcast's extras (syncType, calIdsFromApp, eventSyncIdFromApp; no
 * calendar list means all Google calendars). [flags] picks the policy towards a sync still queued
 * (its index in [ExistingWorkPolicy]: 0 replaces it). The receiver's broadcast stays open until the
 * work is queued; [completion], when given, is resumed then.
 */
class AttachmentSyncTask(
    private val intent: Intent,
    receiver: BroadcastReceiver,
    private val context: Context,
    private val completion: Continuation<Unit>?,
    private val flags: Int,
) : suspend (CoroutineScope) -> Unit {
    private val pendingResult: BroadcastReceiver.PendingResult? = receiver.goAsync()

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val input = workDataOf(
                "syncType" to intent.getIntExtra("syncType", 0),
                "calIdsFromApp" to (intent.getStringExtra("calIdsFromApp") ?: "all"),
                "eventSyncIdFromApp" to intent.getStringExtra("eventSyncIdFromApp"),
            )
            val request = OneTimeWorkRequest.Builder(GoogleAttachmentSyncWorker::class.java)
                .setInputData(input)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.values()[flags], request)
            Logger.log("GSync", "attachment sync queued")
        } finally {
            pendingResult?.finish()
            completion?.resume(Unit)
        }
    }

    companion object {
        const val WORK_NAME = "GoogleAttachmentSync"
    }
}
