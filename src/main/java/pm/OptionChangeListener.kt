package pm

import com.samsung.android.app.calendar.widget.SettingCountdownActivity
import java.util.function.IntConsumer

/**
 * A value chosen on a countdown setting row; [option] tells which: 0 the background type, 1 a
 * custom colour (it becomes the first of the recent colours), 2 the image type (1 custom, 0
 * generated), 3 the shape.
 */
class OptionChangeListener(private val activity: SettingCountdownActivity, private val option: Int) : IntConsumer {
    override fun accept(value: Int) {
        val state = activity.stateHolder ?: return
        when (option) {
            0, 2 -> {
                activity.backgroundType = value
                state.backgroundState.imageType = value
                activity.applyBackground(value)
            }
            1 -> {
                activity.customColor = value
                state.customColor = value
                state.backgroundState.customColor = value
                activity.saveRecentCustomColor()
                activity.backgroundType = 8
                activity.applyBackground(8)
            }
            3 -> {
                state.shape = value
                state.shapeState.setValue(value)
                state.notifyChanged()
            }
            else -> throw IllegalArgumentException("option $option")
        }
    }
}
