package datasource

import android.content.Context
import com.samsung.android.email.freebusy.FreeBusyClient
import com.samsung.android.libcalendar.platform.data.eas.EasScheduleData

/**
 * Data that needs a context. Kind 4 reads attendees' free/busy days from the mail server.
 */
class ContextDataSource(@JvmField val context: Context, @JvmField val kind: Int) {
    /** The owner first (isMe), then each recipient, for the day starting at dayStart. */
    fun loadSchedules(ownerAccount: String?, recipients: List<String>, dayStart: Long): ArrayList<EasScheduleData> {
        val result = ArrayList<EasScheduleData>()
        if (!ownerAccount.isNullOrEmpty()) {
            result.add(EasScheduleData(true, ownerAccount, ownerAccount, FreeBusyClient.lookup(context, ownerAccount, dayStart)))
        }
        for (recipient in recipients) {
            if (recipient.equals(ownerAccount, ignoreCase = true)) continue
            result.add(EasScheduleData(false, recipient, recipient, FreeBusyClient.lookup(context, recipient, dayStart)))
        }
        return result
    }
}
