package attachmentsync

import android.content.Context

/**
 * Keeps, per local calendar id, the sync token the server handed out after the last sync, so the
 * next sync asks only for what changed since. Each kind of sync has its own store [name].
 */
class SyncStateStore @JvmOverloads constructor(context: Context, name: String = "google_attachment_sync") {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun syncToken(calendarId: Long): String? = preferences.getString(key(calendarId), null)

    fun saveSyncToken(calendarId: Long, token: String?) {
        preferences.edit().apply {
            if (token == null) remove(key(calendarId)) else putString(key(calendarId), token)
        }.apply()
    }

    private fun key(calendarId: Long) = "syncToken_$calendarId"
}
