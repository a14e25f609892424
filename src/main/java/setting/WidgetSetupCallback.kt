package setting

import android.appwidget.AppWidgetManager
import android.content.Intent
import apputils.ActivityLauncher
import com.samsung.android.app.calendar.widget.CountdownConfigureActivity
import java.util.function.Consumer

/**
 * Opens the countdown widget's event picker from its configure screen; the pick comes back to the
 * screen's onActivityResult (request 10001). [kind] 1: a new widget, from today; 0: the widget's
 * item so far was read (its start, -1 none), the picker starts there.
 */
class WidgetSetupCallback(private val activity: CountdownConfigureActivity, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val begin = when (kind) {
            1 -> System.currentTimeMillis()
            0 -> (value as? Long)?.takeIf { it != -1L } ?: System.currentTimeMillis()
            else -> throw IllegalArgumentException("kind $kind")
        }
        val intent = Intent(Intent.ACTION_PICK).setPackage(activity.packageName)
            .setType("vnd.android.cursor.item/vnd.samsung.calendar.event")
            .putExtra("beginTime", begin)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId)
        ActivityLauncher.startForResult(activity, intent, REQUEST_PICK)
    }

    companion object {
        const val REQUEST_PICK = 10001
    }
}
