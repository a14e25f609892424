package emoji

import android.os.Handler
import android.os.Looper
import com.samsung.android.app.calendar.view.settings.SmartThingsAlertPreference
import java.util.function.Consumer

/**
 * Receives the device names found by the device lookup and shows them, with the calendar summary,
 * in the preference row on the main thread.
 */
class EmojiProvider(private val preference: SmartThingsAlertPreference, private val calendarSummary: String) : Consumer<String> {
    override fun accept(devices: String) {
        Handler(Looper.getMainLooper()).post { preference.updateSummary(calendarSummary, devices) }
    }
}
