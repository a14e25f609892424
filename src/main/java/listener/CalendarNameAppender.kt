/*
 * Builds a comma-separated list in a shared StringBuilder: A and then B give "A, B". A builder
 * that already holds text also gets a separator before the first name.
 */
package listener

import com.samsung.android.libcalendar.platform.smartthings.SmartThingsGsonData
import java.util.function.Consumer

/** Appends each account's display name to [builder], separated by ", ". */
class CalendarNameAppender(private val kind: Int, private val builder: StringBuilder) : Consumer<SmartThingsGsonData.AccountData> {
    override fun accept(account: SmartThingsGsonData.AccountData) {
        if (builder.isNotEmpty()) {
            builder.append(", ")
        }
        builder.append(account.mDisplayName)
    }
}
