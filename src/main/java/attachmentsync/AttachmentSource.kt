package attachmentsync

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.calendar.Calendar
import com.google.api.services.calendar.model.Event

/**
 * Reads events of a Google calendar from the Google Calendar API, signed in with the OAuth token
 * of the device's Google account. Used by the attachment and the conference-link syncs.
 */
class AttachmentSource(private val context: Context) {
    /** One read: the changed events and the token to pass next time. */
    class Page(val events: List<Event>, val nextSyncToken: String?)

    /** Thrown when the server no longer accepts the sync token; the caller starts over in full. */
    class SyncTokenExpiredException : Exception()

    /**
     * With [eventId], only that event; otherwise every event changed since [syncToken] (all events
     * when null), following the pages the server returns.
     */
    fun read(calendar: CalendarIdProvider.RemoteCalendar, syncToken: String?, eventId: String?): Page {
        val service = service(calendar.accountName)
        if (eventId != null) {
            return Page(listOf(service.events().get(calendar.remoteId, eventId).execute()), syncToken)
        }
        val events = mutableListOf<Event>()
        var pageToken: String? = null
        var nextSyncToken: String?
        try {
            do {
                val request = service.events().list(calendar.remoteId).setPageToken(pageToken)
                if (syncToken != null) {
                    request.syncToken = syncToken
                }
                val result = request.execute()
                result.items?.let { events.addAll(it) }
                pageToken = result.nextPageToken
                nextSyncToken = result.nextSyncToken
            } while (pageToken != null)
        } catch (e: GoogleJsonResponseException) {
            // 410 Gone: the sync token expired and a full read is needed.
            if (e.statusCode == 410) throw SyncTokenExpiredException()
            throw e
        }
        return Page(events, nextSyncToken)
    }

    private fun service(accountName: String): Calendar {
        val token = AccountManager.get(context).blockingGetAuthToken(
            Account(accountName, CalendarIdProvider.GOOGLE_ACCOUNT_TYPE), AUTH_TOKEN_TYPE, true,
        ) ?: throw IllegalStateException("No auth token for the account")
        val initializer = HttpRequestInitializer { request -> request.headers.authorization = "Bearer $token" }
        return Calendar.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), initializer)
            .setRootUrl(rootUrl)
            .setApplicationName(context.packageName)
            .build()
    }

    companion object {
        const val AUTH_TOKEN_TYPE = "oauth2:https://www.googleapis.com/auth/calendar.readonly"

        /** The API's address. */
        @JvmField
        var rootUrl: String = Calendar.DEFAULT_ROOT_URL
    }
}
