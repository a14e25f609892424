package util

import android.net.Uri
import android.provider.CalendarContract

/** Calendar provider URIs. */
object CalendarUriUtils {
    /** [uri] as a sync adapter of the account ([accountName], [accountType]) asks it: it then sees the rows only sync adapters see. */
    @JvmStatic
    fun asSyncAdapter(uri: Uri, accountName: String, accountType: String): Uri = uri.buildUpon()
        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        .build()
}
