package settingview

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import com.samsung.android.calendar.R
import settings.SettingsModel
import viewmodel.WidgetSettingData
import viewmodel.WidgetSettingViewModel

/**
 * The theme and transparency rows of a widget's setting screen (inside [view]), bound to the
 * model's setting data: a change goes to the data and the preview; [save] stores it for widget
 * [widgetId] and tells the widgets with [changeAction]. [penEnabled]: the widget takes pen writing
 * (the month widget on a home screen and device that allow it). [showTheme]: the theme row shows
 * (a widget with its own background choice has none). [type]: the widget kind (1 countdown,
 * 2 list, 3 month, 4 today).
 */
open class ListSettingUiController(
    @JvmField val activity: Activity,
    @JvmField val view: View,
    @JvmField val widgetId: Int,
    @JvmField val changeAction: String,
    @JvmField val penEnabled: Boolean,
    @JvmField val showTheme: Boolean,
    @JvmField val type: Int
) {
    @JvmField
    var model: SettingsModel? = null

    private val data: WidgetSettingData?
        get() = (model?.setting as WidgetSettingViewModel?)?.getSettingData()

    /** Shows the data's values in the rows and listens to them. */
    open fun bind() {
        val data = data ?: return
        val themes = view.findViewById<RadioGroup>(R.id.widget_setting_theme)
        themes.visibility = if (showTheme) View.VISIBLE else View.GONE
        themes.check(if (data.theme == 0) R.id.widget_setting_theme_dark else R.id.widget_setting_theme_light)
        themes.setOnCheckedChangeListener { _, checkedId ->
            data.theme = if (checkedId == R.id.widget_setting_theme_dark) 0 else 1
            changed()
        }
        val seekBar = view.findViewById<SeekBar>(R.id.widget_setting_transparency)
        seekBar.max = 100
        seekBar.progress = data.transparency
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                data.transparency = progress
                changed()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    private fun changed() {
        model?.notifyChanged()
    }

    /** Stores the values for the widget and tells the widgets. */
    fun save() {
        if (store()) tell()
    }

    /** Stores the values for the widget; false when there are none. */
    protected open fun store(): Boolean {
        val data = data ?: return false
        data.save()
        return true
    }

    private fun tell() {
        activity.sendBroadcast(
            Intent(changeAction).setPackage(activity.packageName)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        )
    }
}
