/*
 * Writes one task row's completion through the content resolver. Whatever the outcome, including a
 * rejected write, it then removes the task id from TaskCheckState.processingIds.
 */
package task

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import qs.Logger
import widgetutil.TaskCheckState

/** Marks a task done or not done from a widget's check box. */
class TaskCompletionUpdater(private val context: Context) {
    fun setCompleted(taskId: Long, completed: Boolean) {
        val values = ContentValues()
        values.put("complete", if (completed) 1 else 0)
        // Unchecking resets date_completed to 0 rather than keeping the old time.
        values.put("date_completed", if (completed) System.currentTimeMillis() else 0L)
        try {
            context.contentResolver.update(ContentUris.withAppendedId(TASKS_URI, taskId), values, null, null)
        } catch (e: IllegalArgumentException) {
            Logger.error("TaskCompletionUpdater", "tasks cannot be written here", e)
        } finally {
            TaskCheckState.processingIds.remove(taskId)
        }
    }

    companion object {
        val TASKS_URI: Uri = Uri.parse("content://com.android.calendar/syncTasks")
    }
}
