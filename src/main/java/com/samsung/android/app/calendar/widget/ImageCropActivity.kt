/*
 * Decodes the image named by the launching intent's data URI and shows it in a CropImageView whose
 * crop area size, shape and saved positions come from intent extras. It returns the cropped bitmap
 * and its positions as the activity result. A missing URI or an image that cannot be decoded ends
 * the activity through finishWithCancel. cropAndReturn fills the result intent on an IO coroutine,
 * then switches to the main thread to set the result and finish, with outputUri from EXTRA_OUTPUT
 * as the result data.
 */
package com.samsung.android.app.calendar.widget

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.samsung.android.app.calendar.commonlocationpicker.ActivityBackPressedCallback
import com.samsung.android.calendar.R
import com.samsung.android.view.SemWindowManager
import qs.ActivityUtils
import qs.Logger
import uv.DeviceModel
import device.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.EmojiProvider
import widgetui.CropAreaRunnable
import widgetui.CropShape
import widgetui.CropWindowInsetsListener
import widgetutil.WidgetUtils

class ImageCropActivity : AppCompatActivity() {
    lateinit var cropImageView: CropImageView
    var imageUri: Uri? = null
    var outputUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.applyDeviceSettings(this)
        // Forces dark mode for this activity whatever the system setting.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        // The landscape layout is used only in landscape on a device that is not a folded
        // foldable; a folded foldable turned sideways still gets the portrait layout.
        val view: View =
            if (DeviceModel.isFoldable() && SemWindowManager.getInstance().isFolded() || !ActivityUtils.isLandscape(this)) {
                layoutInflater.inflate(R.layout.activity_image_crop, null)
            } else {
                layoutInflater.inflate(R.layout.activity_image_crop_land, null)
            }
        setContentView(view)

        val insetsHelper = com.samsung.android.scs.ai.sdkcommon.tts.WindowInsetsHelper(6)
        val navigationBarPadding = findViewById<View>(R.id.padding_navigation_bar)
        val displayCutoutPadding = findViewById<View>(R.id.padding_display_cutout)
        val navigationBarParams = navigationBarPadding.layoutParams
        val displayCutoutParams = displayCutoutPadding.layoutParams
        // The folded state is read once here and passed to the listener, which adjusts the two
        // padding views through their layout params.
        view.setOnApplyWindowInsetsListener(
            CropWindowInsetsListener(
                insetsHelper,
                DeviceModel.isFoldable() && SemWindowManager.getInstance().isFolded(),
                this,
                displayCutoutParams,
                navigationBarParams,
                displayCutoutPadding,
                navigationBarPadding
            )
        )

        // The typed getParcelableExtra overload needs API level 33; a missing extra leaves
        // outputUri null.
        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        cropImageView = findViewById(R.id.image_fame)
        imageUri = intent.data
        if (imageUri == null) {
            Logger.e("ImageCropActivity", "image uri null")
            // finish() does not end onCreate, so the divider and back callback below are still set
            // up.
            finishWithCancel()
        } else {
            var bitmap: Bitmap? = null
            try {
                // On failure bitmap stays null, so the crop setup below is skipped after the
                // toast.
                bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, imageUri!!))
            } catch (e: Exception) {
                Logger.e("ImageCropActivity", "cannot decode bitmap because $e")
                WidgetUtils.showToast(this, R.string.invalid_file)
                finishWithCancel()
            }

            if (bitmap != null) {
                cropImageView.setImageBitmap(bitmap)
                val innerShapeType = intent.getSerializableExtra("extra_inner_shape_type", CropShape::class.java)
                val positions = intent.getFloatArrayExtra("extra_image_crop_area_positions")
                // Defaults are the 4x2 countdown preview width and the 2x2 preview height, in
                // pixels.
                val w = intent.getIntExtra("extra_image_crop_area_width", resources.getDimensionPixelSize(R.dimen.widget_countdown_preview_4x2_width))
                val h = intent.getIntExtra("extra_image_crop_area_height", resources.getDimensionPixelSize(R.dimen.widget_countdown_preview_2x2_height))

                val width = w.toFloat()
                val height = h.toFloat()
                cropImageView.cropAreaWidth = width.toInt()
                cropImageView.cropAreaHeight = height.toInt()
                // A missing shape falls back to RECTANGLE; positions stay null when their extra is
                // absent.
                cropImageView.innerShapeType = innerShapeType ?: CropShape.RECTANGLE
                cropImageView.cropAreaPositions = positions
                // post queues the runnable on the view's message queue, so the crop area is
                // applied after onCreate returns.
                cropImageView.post(CropAreaRunnable(cropImageView, width, height))
            }
        }

        val bottomDivider = findViewById<DividerButtonLayout>(R.id.widget_setting_divider_bottom_layout)
        if (bottomDivider != null) {
            bottomDivider.c(R.menu.add_app_bar_menu)
            bottomDivider.setOnMenuItemClickListener(EmojiProvider(bottomDivider, this, false))
        }
        onBackPressedDispatcher.addCallback(this, ActivityBackPressedCallback(this, 5))
    }

    fun cropAndReturn() {
        // Cropping runs on the calling thread before the coroutine starts; only filling the intent
        // moves to IO.
        val (bitmap, positions) = cropImageView.getCropImageBitmap()
        val result = Intent()
        // lifecycleScope cancels this coroutine if the activity is destroyed first, and then no
        // result is set.
        lifecycleScope.launch(Dispatchers.IO) {
            result.data = outputUri
            result.putExtra("data", bitmap)
            result.putExtra("extra_image_crop_area_positions", positions)
            withContext(Dispatchers.Main) {
                setResult(RESULT_OK, result)
                finish()
            }
        }
    }

    fun finishWithCancel() {
        // RESULT_NONE is 0, the same value as RESULT_CANCELED, so callers see a cancellation.
        setResult(RESULT_NONE)
        finish()
    }

    companion object {
        private const val RESULT_NONE = 0
    }
}
