package oq

import androidx.lifecycle.ViewModel
import com.android.calendar.widget.countdown.data.CountdownSettings
import nr.ColorHelper

/**
 * A countdown widget's settings while its setting screen is open: its item and look
 * ([countdown]), its background type ([imageType], -1 none) and custom colour through [colorHelper].
 */
class BackgroundState(@JvmField val colorHelper: ColorHelper, @JvmField val countdown: CountdownSettings) : ViewModel() {
    var customColor = 0
    var imageType = colorHelper.loadBackgroundType(false)

    fun save() {
        colorHelper.saveBackground(imageType, customColor)
    }
}
