package filter

import android.content.Context
import com.samsung.android.libcalendar.platform.smartthings.SmartThingsGsonData
import java.util.function.Predicate

/** Keeps the calendar accounts the user selected in the smart-home alert configuration. */
class AccountFilter(private val context: Context, private val kind: Int) : Predicate<SmartThingsGsonData.AccountData> {
    override fun test(account: SmartThingsGsonData.AccountData): Boolean = account.mSelected
}
