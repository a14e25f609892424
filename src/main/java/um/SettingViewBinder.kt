/*
 * Binds the countdown setting rows to the controller's model and saves the user's choices with the
 * widget. The model, used as a StateManager, holds the state that both methods share. bind seeds
 * that state and the views from the saved countdown, and its listeners keep the state current.
 * Transparency alone lives in this class, so store saves the value bind last read or the bar last
 * reported.
 */
package um

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import calendar.prefs.PreferenceUtils
import com.samsung.android.calendar.R
import oq.StateManager
import settingview.ListSettingUiController

/**
 * The rows of a countdown widget's setting screen (see [ListSettingUiController]): the start day
 * counted as day 1, the background switch, the custom colour and image, and the transparency
 * (0 opaque .. 255 clear, as the countdown widget reads it). Saving stores them with the picked
 * event for the widget.
 */
class SettingViewBinder(
    activity: Activity,
    view: View,
    widgetId: Int,
    changeAction: String,
    penEnabled: Boolean,
    showTheme: Boolean,
    type: Int
) : ListSettingUiController(activity, view, widgetId, changeAction, penEnabled, showTheme, type) {
    /**
     * Seek bar position 0..255. It stays 0 until bind reads the saved value, and store saves
     * whatever it holds.
     */
    private var transparency = 0

    /**
     * The controller's model cast to StateManager. A null model gives null, and then bind does
     * nothing and store returns false.
     */
    private val state: StateManager?
        get() = model as StateManager?

    override fun bind() {
        val state = state ?: return
        val countdown = state.backgroundState.countdown
        view.findViewById<View>(R.id.widget_setting_theme).visibility = if (showTheme) View.VISIBLE else View.GONE
        // With attachToRoot true, inflate returns the extra container itself, so the new rows are
        // looked up through that container.
        val rows = LayoutInflater.from(activity)
            .inflate(R.layout.widget_setting_countdown_background, view.findViewById<ViewGroup>(R.id.widget_setting_extra), true)
        // The flag starts from the saved countdown, so store writes the saved value back if the
        // switch is never touched.
        state.startFromOne = countdown.isStartTypeChecked
        val startType = rows.findViewById<CompoundButton>(R.id.switch_start_type)
        startType.isChecked = state.startFromOne
        // Each change sets the plain flag that store saves, then the observable state, and then
        // notifies the model's listeners.
        startType.setOnCheckedChangeListener { _, checked ->
            state.startFromOne = checked
            state.startFromOneState.setValue(checked)
            state.notifyChanged()
        }
        // A tap anywhere on the row flips the switch, which runs the listener above.
        rows.findViewById<View>(R.id.layout_start_type).setOnClickListener { startType.toggle() }
        val background = rows.findViewById<CompoundButton>(R.id.switch_background)
        background.isChecked = state.backgroundEnabled
        background.setOnClickListener(state.backgroundClickListener)
        rows.findViewById<View>(R.id.widget_setting_custom_color).setOnClickListener(state.colorClickListener)
        rows.findViewById<View>(R.id.widget_setting_custom_image).setOnClickListener(state.imageClickListener)
        // Moving the bar changes only this field, so nothing is saved until store runs.
        transparency = countdown.transparency
        val seekBar = view.findViewById<SeekBar>(R.id.widget_setting_transparency)
        // The max is set before the progress because a SeekBar clamps progress to its max, which
        // defaults to 100; a saved 200 would otherwise become 100.
        seekBar.max = 255
        seekBar.progress = transparency
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                transparency = progress
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    override fun store(): Boolean {
        val state = state ?: return false
        val background = state.backgroundState
        val countdown = background.countdown
        val preview = state.countdownPreview
        // An event id of -1 means no event was picked, so the countdown keeps its previous item
        // and only the settings below are saved.
        if (preview != null && preview.eventId != -1L) {
            countdown.setItem(1, preview.eventId, preview.startMillis)
            countdown.save()
        }
        // The theme stays as it is; only its transparency is replaced.
        countdown.saveTheme(countdown.theme, transparency)
        PreferenceUtils.getPreferences(activity).edit()
            .putBoolean(countdown.startTypePreferenceKey, state.startFromOne).apply()
        background.customColor = state.customColor
        background.save()
        return true
    }
}
