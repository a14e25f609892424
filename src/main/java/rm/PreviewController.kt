package rm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.ViewGroup
import an.CountdownDataProvider
import com.samsung.android.calendar.R
import e50.WidgetKey
import nr.ColorHelper
import oq.StateManager

/**
 * A countdown widget's preview on its setting screen: the widget as it draws, on the chosen
 * background ([backgroundType]: 0 generated image, 1 custom image, 8 custom colour; none hides
 * it). [eventId] / [startMillis]: the event picked on the screen ([isDefaultEvent]: none yet).
 */
class PreviewController(private val activity: Activity, @JvmField var widgetId: Int) {
    var customColor = 0
    var customBitmap: Bitmap? = null
    var generatedBitmap: Bitmap? = null
    var originCustomImageUri: Uri? = null
    var originGeneratedImageUri: Uri? = null
    var customCropPositions: FloatArray? = null
    var generatedCropPositions: FloatArray? = null
    var backgroundType = -1
    var isDefaultEvent = true
    var eventId = -1L
    var startMillis = -1L
    var shape = 0

    /** The colour a custom background starts with: the stored one, else the palette's orange. */
    fun resolveDefaultColor(): Int {
        val stored = ColorHelper(activity, WidgetKey(widgetId)).loadCustomColor()
        return if (stored != 0) stored else activity.getColor(R.color.color_chip_orange)
    }

    fun applyShape(shape: Int) {
        this.shape = shape
    }

    fun render(state: StateManager?) {
        val frame = activity.findViewById<ViewGroup>(R.id.widget_preview) ?: return
        frame.removeAllViews()
        val widget = CountdownDataProvider(4).buildViews(activity, widgetId).apply(activity, frame)
        val enabled = state?.backgroundEnabled ?: true
        when {
            !enabled -> widget.background = null
            backgroundType == 8 -> widget.setBackgroundColor(customColor)
            backgroundType == 1 && customBitmap != null -> widget.background = BitmapDrawable(activity.resources, customBitmap)
            backgroundType == 0 && generatedBitmap != null -> widget.background = BitmapDrawable(activity.resources, generatedBitmap)
            else -> widget.background = null
        }
        frame.addView(widget)
    }
}
