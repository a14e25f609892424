package oq

import androidx.lifecycle.MutableLiveData
import pm.OptionChangeListener
import pm.OptionClickListener
import rm.PreviewController
import settings.SettingsModel
import um.SettingViewBinder

/**
 * The rows of a countdown widget's setting screen: the start day counted as day 1
 * ([startFromOne]), the background switch ([backgroundEnabled]), the custom colour and the shape,
 * over the widget's [backgroundState]; [previewState] is the preview they show in.
 */
class StateManager : SettingsModel() {
    lateinit var backgroundState: BackgroundState

    /** What the rows last gave the preview: the custom colour and the shape. */
    val previewState = PreviewState()

    /** The preview, with the event picked on the screen. */
    var countdownPreview: PreviewController? = null

    var colorClickListener: OptionClickListener? = null
    var colorChangeListener: OptionChangeListener? = null
    var imageClickListener: OptionClickListener? = null
    var imageChangeListener: OptionChangeListener? = null
    var shapeChangeListener: OptionChangeListener? = null
    var typeChangeListener: OptionChangeListener? = null
    var backgroundClickListener: OptionClickListener? = null

    var customColor = 0
    var startFromOne = false
    val startFromOneState = MutableLiveData<Boolean>()
    var backgroundEnabled = true
    val backgroundEnabledState = MutableLiveData<Boolean>()
    var shape = 0
    val shapeState = MutableLiveData<Int>()

    override val setting: Any?
        get() = backgroundState

    fun bind(binder: SettingViewBinder) = addController(binder)

    fun changeBackgroundEnabled(enabled: Boolean) {
        backgroundEnabled = enabled
        backgroundEnabledState.setValue(enabled)
        notifyChanged()
    }

    class PreviewState {
        var customColor = 0
        var shape = 0

        fun applyShape(shape: Int) {
            this.shape = shape
        }
    }

    /** The background type picked on the rows (8: a custom colour). */
    fun setSelectedType(type: Int) {
        backgroundState.imageType = type
    }
}
