package detail

import android.content.Context
import android.content.Intent

import com.samsung.android.weather.api.command.WeatherAnchor
import com.samsung.android.weather.api.command.impl.Extra
import com.samsung.android.weather.api.command.impl.UiAction

/**
 * The intent that opens the weather app's detail screen of one place: its location key, the icon
 * code of its weather, whether it is day now (between sunrise and sunset) and the part to scroll to.
 */
object DetailIntents {
    @JvmStatic
    fun buildIntent(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor?,
    ): Intent {
        val now = System.currentTimeMillis()
        val intent = Intent(UiAction.ACTION_GO_TO_DETAIL)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(Extra.LOCATION, key)
        intent.putExtra(Extra.ICON_CODE, icon)
        intent.putExtra(Extra.IS_DAY, now in sunrise until sunset)
        anchor?.let { intent.putExtra(Extra.ANCHOR_TYPE, it.type) }
        intent.putExtra(Extra.PACKAGE, context.packageName)
        return intent
    }
}
