package widgetconfig

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import java.util.function.Consumer
import qs.Logger

/**
 * Opens the widget calendar picker for a widget's configuration screen: the picker gets the
 * widget id and kind and answers the screen's onActivityResult. Without a picker the screen
 * closes unchanged.
 */
class WidgetConfigConsumer(private val widgetId: Int, private val widgetType: Int, private val activity: Activity) :
    Consumer<Any> {

    override fun accept(t: Any) {
        val intent = Intent()
            .setClassName(activity.packageName, "com.samsung.android.app.calendar.activity.SelectCalendarActivity")
            .putExtra("widget_id", widgetId)
            .putExtra("widget_type", widgetType)
        try {
            activity.startActivityForResult(intent, REQUEST_SELECT_CALENDARS)
        } catch (e: ActivityNotFoundException) {
            Logger.info("WidgetConfigConsumer", "no calendar picker: $e")
            activity.finish()
        }
    }

    companion object {
        const val REQUEST_SELECT_CALENDARS = 10007
    }
}
