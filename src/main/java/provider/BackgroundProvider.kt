package provider

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import com.samsung.android.calendar.R

/**
 * The bundled alert backgrounds, one per style of the alert background setting (1..5), each in a
 * portrait and a landscape form. A flip cover's screen is held upright, so it always gets the
 * portrait form; the main screen gets the form of its current orientation.
 */
class BackgroundProvider private constructor(private val portrait: Int, private val landscape: Int) {

    fun createDrawable(context: Context, isFlipCover: Boolean): Drawable? {
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return context.getDrawable(if (!isFlipCover && isLandscape) landscape else portrait)
    }

    companion object {
        private val STYLES = mapOf(
            1 to BackgroundProvider(R.drawable.alert_bg_preview_1_port, R.drawable.alert_bg_preview_1_land),
            2 to BackgroundProvider(R.drawable.alert_bg_preview_2_port, R.drawable.alert_bg_preview_2_land),
            3 to BackgroundProvider(R.drawable.alert_bg_preview_3_port, R.drawable.alert_bg_preview_3_land),
            4 to BackgroundProvider(R.drawable.alert_bg_preview_4_port, R.drawable.alert_bg_preview_4_land),
            5 to BackgroundProvider(R.drawable.alert_bg_preview_5_port, R.drawable.alert_bg_preview_5_land),
        )

        /** The provider of a style; a style outside 1..5 gets the first one, as the setting's default. */
        fun forStyle(style: Int): BackgroundProvider = STYLES[style] ?: STYLES.getValue(1)
    }
}
