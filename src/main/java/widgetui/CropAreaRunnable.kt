package widgetui

import com.samsung.android.app.calendar.widget.CropImageView

/** Lays the crop area of [view] out once the view has its size: [width] x [height] is the widget's shape. */
class CropAreaRunnable(private val view: CropImageView, private val width: Float, private val height: Float) : Runnable {
    override fun run() {
        view.setupCropArea(width, height)
    }
}
