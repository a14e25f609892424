package timezonepicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import holders.ValueHolder
import java.util.concurrent.Callable

/**
 * Works on the picker's fragment holder (first the FragmentManager, second the fragment): as a
 * source it gives the fragment once the screen has set it; as the fragment's listener it returns
 * the picked zone to the caller as the "timezone" extra and closes the screen.
 */
class TimeZoneAction(private val holder: ValueHolder) : Callable<Any?>, TimeZoneFragment.Listener {
    override fun call(): Any? = holder.second

    override fun onTimeZoneSelected(zoneId: String) {
        val activity = (holder.second as? Fragment)?.activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("timezone", zoneId))
        activity.finish()
    }
}
