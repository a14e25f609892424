package pm

import android.content.Intent
import android.view.View
import apputils.ActivityLauncher
import com.samsung.android.app.calendar.widget.SettingCountdownActivity

/**
 * A tap on a countdown setting row; [option] tells which: 0 the background switch, 1 the custom
 * colour (the orange of the palette), 2 the custom image (the gallery is asked for one, request 500).
 */
class OptionClickListener(private val activity: SettingCountdownActivity, private val option: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val state = activity.stateHolder ?: return
        when (option) {
            0 -> state.changeBackgroundEnabled(!state.backgroundEnabled)
            1 -> activity.stateHolder?.colorChangeListener?.accept(activity.customColor)
            2 -> ActivityLauncher.startForResult(
                activity, Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 500
            )
            else -> throw IllegalArgumentException("option $option")
        }
    }
}
