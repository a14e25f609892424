/*
 * Runs the settings screen for a countdown widget. createStateManager wires the option listeners
 * into a StateManager, and createPreviewController builds the BackgroundController with its image
 * and color sections. onCreate then fills the background, color and event fields from the saved
 * bundle or from the launching intent. Each source of a background (a picked and cropped image,
 * the external package's result under request 800, or an event picker result) sets backgroundType,
 * mirrors it into the state holder and calls applyBackground, which copies the bitmaps, URIs and
 * crop positions into the preview and refreshes it. onSaveInstanceState writes the keys that
 * onCreate reads back, and launchSketchbookShare either asks to enable the external package,
 * reopens this screen with its state in temporary extras when the device is folded, or starts the
 * external package for a result.
 */
package com.samsung.android.app.calendar.widget

import al.DialogDismissListener
import al.OpenSettingsListener
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.SizeF
import android.view.View
import androidx.appcompat.app.AlertBuilder
import androidx.core.content.FileProvider
import androidx.picker3.widget.CountdownColorSection
import com.samsung.android.calendar.R
import com.samsung.android.view.SemWindowManager
import de.BundleExtraConsumer
import de.IntentExtraConsumer
import dp.TouchPoint
import e50.WidgetKey
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Optional
import java.util.regex.Pattern
import apputils.ActivityLauncher
import jw.PreferenceUtils
import nl.DialogCancelListener
import nr.ColorHelper
import oq.BackgroundController
import oq.StateManager
import org.json.JSONArray
import pm.CountdownBaseActivity
import pm.CropShape
import pm.FoldStateListener
import pm.OptionChangeListener
import pm.OptionClickListener
import pz.PopupOptions
import qs.AppUtils
import qs.DisplayUtils
import qs.Logger
import rm.PreviewController
import tn.StateConsumer
import tz.WidgetPreferences
import widgetutil.WidgetUtils
import um.SettingViewBinder
import uv.DeviceModel
import xm.ImageSection
import xo.PreviewPresenter
import xo.ViewConsumer

/**
 * Keeps two parallel sets of background data, one for the custom image and one for the generated
 * image. Each set has a working URI, the URI of the uncropped source, crop positions and a decoded
 * bitmap. backgroundType picks which set the preview shows: onActivityResult uses 1 for the custom
 * image and 0 for the generated one.
 */
open class SettingCountdownActivity : CountdownBaseActivity() {
    @JvmField
    var backgroundController: BackgroundController? = null
    @JvmField
    var colorHelper: ColorHelper? = null
    /**
     * The cropped image returned by the crop screen under request 900, or restored from the bundle
     * or intent, and then decoded into customBitmap.
     */
    @JvmField
    var customImageUri: Uri? = null
    @JvmField
    var generatedImageUri: Uri? = null
    /**
     * The uncropped source behind the custom crop, taken from the crop result's
     * extra_origin_image_uri.
     */
    @JvmField
    var originCustomImageUri: Uri? = null
    @JvmField
    var originGeneratedImageUri: Uri? = null
    /**
     * The crop area positions returned with the crop result. For an image from request 800 the
     * generated positions are set to the full area 0, 0, 1, 1.
     */
    @JvmField
    var customCropPositions: FloatArray? = null
    @JvmField
    var generatedCropPositions: FloatArray? = null
    @JvmField
    var customBitmap: Bitmap? = null
    @JvmField
    var generatedBitmap: Bitmap? = null
    /**
     * A value of 0 counts as unset: onCreate then replaces it with the preview's default color.
     */
    @JvmField
    var customColor: Int = 0
    /**
     * -1 means no event is selected. onSaveInstanceState writes item_id and startDate only when
     * this is set.
     */
    @JvmField
    var eventId: Long = -1
    @JvmField
    var startMillis: Long = -1
    /**
     * Handed to SettingViewBinder in createStateManager.
     */
    @JvmField
    var settingChangedAction = "com.samsung.android.calendar.ACTION_COUNTDOWN_SETTING_CHANGED"
    /**
     * Set just before this screen relaunches itself on a folded device.
     */
    @JvmField
    var relaunchPending = false

    /**
     * Registered in onStart and removed in onStop, so it only receives fold changes while the
     * screen is visible.
     */
    @JvmField
    val foldStateListener = FoldStateListener(this)

    /**
     * Must run before createPreviewController and before the body of onCreate, because both
     * dereference stateHolder with !!. The new manager is stored in stateHolder before binding.
     * Click and change listeners that call back into this activity are then attached, each with
     * the integer it is given.
     */
    override fun createStateManager(view: View): StateManager {
        val stateHolder = StateManager()
        this.stateHolder = stateHolder

        stateHolder.bind(SettingViewBinder(this, view, appWidgetId, settingChangedAction, false, false, 1))
        stateHolder.backgroundState = a_2.widgetSettingViewModel(this, WidgetKey(appWidgetId))

        stateHolder.colorClickListener = OptionClickListener(this@SettingCountdownActivity, 1)
        stateHolder.colorChangeListener = OptionChangeListener(this@SettingCountdownActivity, 1)
        stateHolder.imageClickListener = OptionClickListener(this@SettingCountdownActivity, 2)
        stateHolder.imageChangeListener = OptionChangeListener(this@SettingCountdownActivity, 2)
        stateHolder.shapeChangeListener = OptionChangeListener(this@SettingCountdownActivity, 3)
        stateHolder.typeChangeListener = OptionChangeListener(this@SettingCountdownActivity, 0)
        stateHolder.backgroundClickListener = OptionClickListener(this@SettingCountdownActivity, 0)

        return stateHolder
    }

    /**
     * Builds the background controller and, when no type has been set yet (-1), decides the
     * initial backgroundType. The image section is made active first and then replaced by the
     * color section, so the color section is the active one on return.
     */
    override fun createPreviewController(view: View): PreviewPresenter {
        val backgroundController = BackgroundController()
        this.backgroundController = backgroundController

        val imageSection = ImageSection(appWidgetId, view, this)
        backgroundController.imageSection = imageSection
        backgroundController.activeSection = imageSection
        val colorSection = CountdownColorSection(appWidgetId, view, this)
        backgroundController.colorSection = colorSection
        backgroundController.activeSection = colorSection
        backgroundController.preview = PreviewController(this, appWidgetId)

        // Example: a stored type of 4 becomes 8, with the orange chip color applied everywhere and
        // saved as the most recent custom color. A stored type of 2 is used unchanged. With
        // nothing stored, 9 is chosen when the preview holds no custom bitmap, otherwise 1.
        if (backgroundType == -1) {
            val savedType = stateHolder!!.backgroundState.colorHelper.loadBackgroundType(false)
            if (savedType == 4) {
                backgroundType = 8
                customColor = resources.getColor(R.color.color_chip_orange)
                // saveRecentCustomColor reads customColor, so the color must be assigned before
                // this call. That call also marks type 8 as selected and sets imageType to 8.
                saveRecentCustomColor()
                val color = customColor
                backgroundController.useCustomColor = true
                backgroundController.customColor = color
                backgroundController.preview.customColor = color
                stateHolder!!.customColor = color
                stateHolder!!.backgroundState.customColor = color
                stateHolder!!.previewState.customColor = color
            } else if (savedType != -1) {
                backgroundType = savedType
            } else {
                backgroundType = if (backgroundController.preview.customBitmap == null) 9 else 1
            }
        }

        // Both the state holder and the preview get the final type, whichever branch chose it.
        stateHolder!!.backgroundState.imageType = backgroundType
        backgroundController.preview.backgroundType = backgroundType
        return backgroundController
    }

    /**
     * Restores state in one of two ways: from the saved bundle after recreation, or, on a fresh
     * start, from the launch intent's temporary extras.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Nothing is restored when the activity is already finishing.
        if (isFinishing) return

        // Each field keeps a value it already has and only falls back to what the preview holds.
        // These lines need backgroundController to have been built by createPreviewController.
        generatedBitmap = generatedBitmap ?: backgroundController!!.preview.generatedBitmap
        customBitmap = customBitmap ?: backgroundController!!.preview.customBitmap
        originCustomImageUri = originCustomImageUri ?: backgroundController!!.preview.originCustomImageUri
        originGeneratedImageUri = originGeneratedImageUri ?: backgroundController!!.preview.originGeneratedImageUri
        customCropPositions = customCropPositions ?: backgroundController!!.preview.customCropPositions
        generatedCropPositions = generatedCropPositions ?: backgroundController!!.preview.generatedCropPositions

        // A color of 0 counts as unset, so the preview's default color is written to the field, to
        // both controllers and to the three state copies.
        if (customColor == 0) {
            val defaultColor = backgroundController!!.preview.resolveDefaultColor()
            customColor = defaultColor
            backgroundController!!.useCustomColor = true
            backgroundController!!.customColor = defaultColor
            backgroundController!!.preview.customColor = defaultColor
            stateHolder!!.customColor = defaultColor
            stateHolder!!.backgroundState.customColor = defaultColor
            stateHolder!!.previewState.customColor = defaultColor
        }

        var l: Long
        // With a bundle, image data is restored only for the type it belongs to: the custom image
        // keys when backgroundType is 1, the generated image keys when it is 0.
        if (bundle != null) {
            if (backgroundType == 1) {
                customImageUri = bundle.getParcelable("background_custom_image", Uri::class.java)
                originCustomImageUri = bundle.getParcelable("background_origin_custom_image", Uri::class.java)
                customCropPositions = bundle.getFloatArray("background_custom_crop_area_positions")

                if (customImageUri != null) {
                    try {
                        // Bitmaps are not written to the bundle, so the bitmap is decoded again
                        // from the saved URI. On IOException only a log line is written, and
                        // customBitmap keeps its earlier value.
                        customBitmap = ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(
                                getContentResolver(),
                                customImageUri!!
                            )
                        )
                        // When the preview's state manager is present it is updated through
                        // ViewConsumer(0). The same call follows each custom image restore.
                        Optional.ofNullable(previewController!!.stateManager as StateManager?)
                            .ifPresent(ViewConsumer(0))
                    } catch (e: IOException) {
                        Logger.error("SettingCountdownActivity", "cannot restore bitmap")
                    }
                }
            }
            if (backgroundType == 0) {
                generatedImageUri =
                    bundle.getParcelable("background_generated_image", Uri::class.java)
                originGeneratedImageUri =
                    bundle.getParcelable("background_origin_generated_image", Uri::class.java)
                generatedCropPositions = bundle.getFloatArray("background_generated_crop_area_positions")
                if (generatedImageUri != null) {
                    try {
                        generatedBitmap = ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(
                                getContentResolver(),
                                generatedImageUri!!
                            )
                        )
                        // The generated image counterpart of the ViewConsumer update made for the
                        // custom image.
                        previewController!!.refreshGeneratedImage()
                    } catch (e: IOException) {
                        Logger.error("SettingCountdownActivity", "cannot restore bitmap")
                    }
                }
            }
            // When the bundle has no saved color, the current customColor is kept.
            val savedColor = bundle.getInt("background_custom_color", customColor)
            customColor = savedColor
            backgroundController!!.useCustomColor = true
            backgroundController!!.customColor = savedColor
            backgroundController!!.preview.customColor = savedColor
            stateHolder!!.customColor = savedColor
            stateHolder!!.backgroundState.customColor = savedColor
            stateHolder!!.previewState.customColor = savedColor
            // An item_id other than -1 restores the event and its start time and pushes them into
            // the preview.
            l = bundle.getLong("item_id", -1)
            if (l != -1L) {
                eventId = l
                startMillis = bundle.getLong("startDate", -1)
                applyEventSelection()
            }
            // Applied last, so the preview uses every restored field.
            applyBackground(backgroundType)
        } else {
            val intent = getIntent()
            if (intent != null) {
                // These temporary extras are the ones launchSketchbookShare puts on its relaunch
                // intent.
                eventId = intent.getLongExtra("widget_countdown_temporary_event_id", -1)
                startMillis = intent.getLongExtra("widget_countdown_temporary_start_millis", -1)
                if (eventId != -1L) {
                    applyEventSelection()

                    // When the background mode is 2 or a type is already chosen, the preview is
                    // only refreshed. Otherwise type 3 is chosen and applied. onActivityResult
                    // repeats this rule for the event picker result.
                    if (WidgetUtils.getBackgroundMode(this, appWidgetId) == 2 || backgroundType != -1) {
                        backgroundController!!.refresh(appWidgetId)
                    } else {
                        backgroundType = 3

                        stateHolder!!.backgroundState.imageType = backgroundType
                        applyBackground(backgroundType)
                    }
                }

                // launchSketchbookShare sets this flag on the intent it builds when relaunching on
                // a folded device. When the flag is present, the whole screen state is read back
                // here and the external package is then opened from this new instance.
                if (intent.getBooleanExtra("widget_countdown_temporary_selected_generated_image_from_cover", false)) {
                    val startFromOne = intent.getBooleanExtra(
                        "widget_countdown_temporary_start_from_1",
                        stateHolder!!.startFromOne
                    )
                    // A state value is written only when it differs from the current one, so
                    // unchanged values cause no update.
                    if (stateHolder!!.startFromOne != startFromOne) {
                        stateHolder!!.startFromOne = startFromOne
                        stateHolder!!.startFromOneState.setValue(startFromOne)
                    }

                    val backgroundEnabled = intent.getBooleanExtra(
                        "widget_countdown_temporary_background_enable",
                        stateHolder!!.backgroundEnabled
                    )
                    if (stateHolder!!.backgroundEnabled != backgroundEnabled) {
                        stateHolder!!.backgroundEnabled = backgroundEnabled
                        stateHolder!!.backgroundEnabledState.setValue(backgroundEnabled)
                    }

                    // The current type is the fallback when the extra is missing.
                    backgroundType =
                        intent.getIntExtra("widget_countdown_temporary_background_type", backgroundType)
                    stateHolder!!.backgroundState.imageType =
                        backgroundType
                    // The same per-type restore as in the bundle branch, reading the temporary
                    // intent extras instead.
                    if (backgroundType == 1) {
                        customImageUri = intent.getParcelableExtra("widget_countdown_temporary_custom_image", Uri::class.java)
                        originCustomImageUri = intent.getParcelableExtra("widget_countdown_temporary_origin_custom_image", Uri::class.java)
                        customCropPositions = intent.getFloatArrayExtra("widget_countdown_temporary_custom_image_crop_positions")
                        if (customImageUri != null) {
                            try {
                                customBitmap =
                                    ImageDecoder.decodeBitmap(
                                        ImageDecoder.createSource(
                                            getContentResolver(),
                                            customImageUri!!
                                        )
                                    )
                                Optional.ofNullable(previewController!!.stateManager as StateManager?).ifPresent(
                                    ViewConsumer(0)
                                )
                            } catch (e: IOException) {
                                Logger.error("SettingCountdownActivity", "cannot restore bitmap")
                            }
                        }
                    }

                    if (backgroundType == 0) {
                        generatedImageUri = intent.getParcelableExtra("widget_countdown_temporary_generated_image", Uri::class.java)
                        originGeneratedImageUri =
                            intent.getParcelableExtra("widget_countdown_temporary_origin_generated_image", Uri::class.java)
                        generatedCropPositions = intent.getFloatArrayExtra("widget_countdown_temporary_generated_image_crop_positions")
                        if (generatedImageUri != null) {
                            try {
                                generatedBitmap =
                                    ImageDecoder.decodeBitmap(
                                        ImageDecoder.createSource(
                                            getContentResolver(),
                                            generatedImageUri!!
                                        )
                                    )
                                previewController!!.refreshGeneratedImage()
                            } catch (e: IOException) {
                                Logger.error("SettingCountdownActivity", "cannot restore bitmap")
                            }
                        }
                    }
                    // The intent's color falls back to the current one and is then written to all
                    // six copies.
                    val restoredColor = intent.getIntExtra("widget_countdown_temporary_custom_color", customColor)
                    customColor = restoredColor
                    backgroundController!!.useCustomColor = true
                    backgroundController!!.customColor = restoredColor
                    backgroundController!!.preview.customColor = restoredColor
                    stateHolder!!.customColor = restoredColor
                    stateHolder!!.backgroundState.customColor = restoredColor
                    stateHolder!!.previewState.customColor = restoredColor
                    // The shape is written to the field, the preview state and the shape state, so
                    // all three agree.
                    val shape = intent.getIntExtra("widget_countdown_temporary_shape", stateHolder!!.shape)
                    stateHolder!!.shape = shape
                    stateHolder!!.previewState.applyShape(shape)
                    stateHolder!!.shapeState.setValue(shape)
                    applyBackground(backgroundType)
                    // This intent carries the flag that launchSketchbookShare checks, so the call
                    // skips the relaunch branch and goes on to the dialog or the external package.
                    launchSketchbookShare(intent.getStringExtra("widget_countdown_temporary_event_title"))
                }
            }
        }
    }

    /**
     * Clears the bundle first, so any values placed in it earlier are dropped before this class
     * writes its own keys and the superclass adds its state. Bitmaps are not saved; onCreate
     * decodes them again from the URIs.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.clear()

        // Event keys are written only for a chosen event, matching the -1 check onCreate uses when
        // it reads item_id.
        if (eventId != -1L) {
            bundle.putLong("item_id", eventId)
            bundle.putLong("startDate", startMillis)
        }
        bundle.putFloatArray("background_custom_crop_area_positions", customCropPositions)
        bundle.putParcelable("background_origin_custom_image", originCustomImageUri)
        bundle.putFloatArray("background_generated_crop_area_positions", generatedCropPositions)
        bundle.putParcelable("background_origin_generated_image", originGeneratedImageUri)
        // Image URIs are written only when non-null, through BundleExtraConsumer.
        Optional.ofNullable(customImageUri)
            .ifPresent(BundleExtraConsumer(4, bundle))
        Optional.ofNullable(generatedImageUri)
            .ifPresent(BundleExtraConsumer(5, bundle))
        bundle.putInt("background_custom_color", customColor)

        stateHolder?.let {
            // The type is read from the state holder. This step is skipped when the state manager
            // was never created.
            bundle.putInt("background_image_type_key", it.backgroundState.imageType)
        }
        super.onSaveInstanceState(bundle)
    }

    override fun onStart() {
        super.onStart()
        SemWindowManager.getInstance().registerFoldStateListener(foldStateListener, null)
    }

    override fun onStop() {
        super.onStop()
        SemWindowManager.getInstance().unregisterFoldStateListener(foldStateListener)
    }

    /**
     * Dispatches by request code. 500 is an image pick that goes on to cropping, 900 and 1000 are
     * crop results for the custom and the generated image, and 800 is the external package's
     * result. Any other code is treated as an event selection carrying item_id and startDate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Canceled results and results without data are ignored.
        if (intent != null && RESULT_OK == resultCode) {
            if (requestCode == 500) {
                val data = intent.data
                if (data != null) {
                    // The picked image goes to the crop screen with no crop positions and request
                    // 900, so its result lands in the custom image branch.
                    launchImageCrop(data, null, 900)
                    return
                }
                return
            } else if (requestCode == 900 || requestCode == 1000) {
                // Example: a result for 900 fills the custom fields and sets type 1, while a
                // result for 1000 fills the generated fields and sets type 0.
                val isCustomImage = requestCode == 900
                val data = intent.data
                if (data != null) {
                    try {
                        // The uncropped source URI comes from the crop screen's extra; the
                        // result's data URI is the cropped file.
                        val parcelableExtra = intent.getParcelableExtra("extra_origin_image_uri", Uri::class.java)
                        val bitmap = ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(
                                getContentResolver(),
                                data
                            )
                        )
                        val floatArrayExtra = intent.getFloatArrayExtra("extra_image_crop_area_positions")

                        if (isCustomImage) {
                            this.customImageUri = data
                            this.customBitmap = bitmap
                            this.customCropPositions = floatArrayExtra
                            this.originCustomImageUri = parcelableExtra
                        } else {
                            this.generatedImageUri = data
                            this.generatedBitmap = bitmap
                            this.generatedCropPositions = floatArrayExtra
                            this.originGeneratedImageUri = parcelableExtra
                        }

                        // The type is set only after a successful decode. On IOException the
                        // fields and the type stay as they were.
                        backgroundType = if (isCustomImage) 1 else 0
                        stateHolder!!.backgroundState.imageType = backgroundType
                        applyBackground(backgroundType)
                    } catch (e: IOException) {
                        Logger.error("SettingCountdownActivity", "Cannot decode bitmap")
                    }
                }

                // This preview update runs whether or not the result had data and whether or not
                // decoding succeeded.
                if (isCustomImage) {
                    Optional.ofNullable(previewController!!.stateManager as StateManager?)
                        .ifPresent(ViewConsumer(0))
                } else {
                    previewController!!.refreshGeneratedImage()
                }

                return
            } else if (requestCode != 800) {
                // Result of the event picker. A missing item_id leaves eventId at -1, and then no
                // event is applied.
                eventId = intent.getLongExtra("item_id", -1)
                startMillis = intent.getLongExtra("startDate", -1)
                if (eventId != -1L) {
                    applyEventSelection()
                }

                if (WidgetUtils.getBackgroundMode(this, appWidgetId) == 2 || backgroundType != -1) {
                    // resetPending is cleared before the refresh on this path.
                    backgroundController!!.resetPending = false
                    stateHolder!!.backgroundState.imageType = backgroundType
                    backgroundController!!.refresh(appWidgetId)
                } else {
                    backgroundType = 3

                    stateHolder!!.backgroundState.imageType = backgroundType
                    applyBackground(backgroundType)
                }
                return
            } else {
                // Only the first returned URI is used. It becomes both the working URI and the
                // source URI, with a full-area crop.
                intent.getParcelableArrayListExtra<Uri>("resultBitmaps")?.let { arrayList ->
                    if (arrayList.isNotEmpty()) {
                        val generatedImageUri = arrayList[0]
                        this.generatedImageUri = generatedImageUri
                        this.originGeneratedImageUri = generatedImageUri
                        this.generatedCropPositions = floatArrayOf(0f, 0f, 1f, 1f)
                        Logger.info("SettingCountdownActivity", "Generated Image Result Size: " + arrayList.size)
                    }
                }

                // Decodes generatedImageUri whether or not this result supplied one. If the list
                // is missing or empty, the URI kept from before is decoded again.
                if (generatedImageUri != null) {
                    try {
                        this.generatedBitmap = ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(
                                getContentResolver(),
                                generatedImageUri!!
                            )
                        )
                        backgroundType = 0
                        stateHolder!!.backgroundState.imageType = backgroundType
                        applyBackground(backgroundType)
                    } catch (e: IOException) {
                        Logger.error("SettingCountdownActivity", "Cannot decode bitmap")
                    }
                }
                // Runs after every result for request 800, even when decoding failed.
                previewController!!.refreshGeneratedImage()
            }
        }
    }

    /**
     * Copies the custom and generated image fields into the preview, sets the type and refreshes
     * the preview for this widget. Values assigned to the activity's fields reach the preview
     * through this copy, so it runs after they are set.
     */
    fun applyBackground(type: Int) {
        val backgroundController = this.backgroundController!!
        val preview = backgroundController.preview
        preview.customBitmap = customBitmap
        preview.generatedBitmap = generatedBitmap
        preview.originCustomImageUri = originCustomImageUri
        preview.customCropPositions = customCropPositions
        preview.originGeneratedImageUri = originGeneratedImageUri
        preview.generatedCropPositions = generatedCropPositions
        preview.backgroundType = type
        backgroundController.refresh(appWidgetId)
    }

    /**
     * Marks the preview as showing a chosen event rather than the default, then copies eventId and
     * startMillis and notifies the state manager through StateConsumer(28). When both values
     * already match, only the default flag is cleared and no notification is sent.
     */
    fun applyEventSelection() {
        val preview = backgroundController!!.preview
        preview.isDefaultEvent = false
        if (preview.eventId == eventId && preview.startMillis == startMillis) {
            return
        }
        preview.eventId = eventId
        preview.startMillis = startMillis
        Optional.ofNullable(previewController!!.stateManager as StateManager?)
            .ifPresent(StateConsumer(28))
    }

    /**
     * Creates the helper on first use and returns the same instance after that.
     */
    fun getColorHelper(): ColorHelper {
        if (this.colorHelper == null) {
            this.colorHelper = ColorHelper(
                this,
                WidgetKey(appWidgetId)
            )
        }
        return this.colorHelper!!
    }

    /**
     * Starts the crop screen sized and shaped for this widget. The output extra names the shared
     * cache file from getCacheImageUri, which is null when that file cannot be prepared. The
     * request code decides which branch of onActivityResult takes the result: 900 for the custom
     * image, 1000 for the generated one.
     */
    fun launchImageCrop(uri: Uri, cropPositions: FloatArray?, requestCode: Int) {
        val widgetSizes = resolveWidgetSizes(appWidgetId)
        val width = widgetSizes.x
        val height = widgetSizes.y
        val shape = getWidgetShape()
        val outputUri = getCacheImageUri()

        val intent = Intent(this, ImageCropActivity::class.java)
        intent.putExtra("extra_inner_shape_type", shape)
        intent.putExtra("extra_image_crop_area_width", width)
        intent.putExtra("extra_image_crop_area_height", height)
        intent.putExtra("output", outputUri)
        intent.putExtra("extra_image_crop_area_positions", cropPositions)
        intent.data = uri
        ActivityLauncher.startForResult(this, intent, requestCode)
    }

    /**
     * Computes the crop area in pixels from the widget's options. In display mode 4 it uses the
     * first entry of appWidgetSizes, doubling the width when semWidgetSize is 8 (also the default
     * when the key is absent). Other modes scale the current cell size to a 4 by 2 area. When
     * sizes are missing or zero, the 4x2 width and 2x2 height dimensions are used.
     */
    private fun resolveWidgetSizes(widgetId: Int): TouchPoint {
        val appWidgetSizes: ArrayList<SizeF>?
        val bundle = AppWidgetManager.getInstance(this).getAppWidgetOptions(widgetId)
        return if (WidgetUtils.getDisplayMode(this, widgetId) == 4) {
            val widgetSize = bundle.getInt("semWidgetSize", 8)
            appWidgetSizes = bundle.getParcelableArrayList("appWidgetSizes", SizeF::class.java)

            if (appWidgetSizes != null && appWidgetSizes[0] != null) {
                val density = resources.displayMetrics.density
                // Example: a first size of 100 by 100 dp at density 3 gives 600 by 300 for size 8,
                // and 300 by 300 otherwise.
                if (widgetSize == 8) {
                    TouchPoint(
                        (appWidgetSizes[0].width * density * 2.0f).toInt(),
                        (appWidgetSizes[0].height * density).toInt(),
                        2
                    )
                } else {
                    TouchPoint(
                        (appWidgetSizes[0].width * density).toInt(),
                        (appWidgetSizes[0].height * density).toInt(),
                        2
                    )
                }
            } else {
                TouchPoint(
                    resources.getDimensionPixelSize(R.dimen.widget_countdown_preview_4x2_width),
                    resources.getDimensionPixelSize(R.dimen.widget_countdown_preview_2x2_height),
                    2
                )
            }
        } else {
            val columnSpan: Int = bundle.getInt("semAppWidgetColumnSpan", 2)
            val rowSpan: Int = bundle.getInt("semAppWidgetRowSpan", 2)
            val resources: Resources = getResources()
            val isLandscape: Boolean = DisplayUtils.isLandscape(this)
            val density = resources.displayMetrics.density
            // Landscape pairs the maximum width with the minimum height; portrait pairs the
            // minimum width with the maximum height.
            val heightKey = if (isLandscape) "appWidgetMinHeight" else "appWidgetMaxHeight"
            val width = (bundle.getInt(if (isLandscape) "appWidgetMaxWidth" else "appWidgetMinWidth") * density).toInt()
            val height = (density * bundle.getInt(heightKey)).toInt()
            if (width != 0 && height != 0) {
                // Example: portrait, min width 150 dp, max height 160 dp, density 2, spans 2 by 2.
                // Width 300 becomes 300 * 4 / 2 = 600 and height 320 becomes 320 * 2 / 2 = 320,
                // all in integer arithmetic.
                TouchPoint(width * 4 / columnSpan, height * 2 / rowSpan, 2)
            } else {
                TouchPoint(
                    getResources().getDimensionPixelSize(R.dimen.widget_countdown_preview_4x2_width),
                    getResources().getDimensionPixelSize(R.dimen.widget_countdown_preview_2x2_height),
                    2
                )
            }
        }
    }

    /**
     * Picks the crop shape from the same options that resolveWidgetSizes reads. In display mode 4,
     * size 8 (the default) is square and anything else is rectangular. In other modes a single row
     * gives an oval, two columns give a square and any other span gives a rectangle. Missing spans
     * count as 2, so a widget with no span info gets a square.
     */
    private fun getWidgetShape(): CropShape {
        var widgetSizes = WidgetUtils.getDisplayMode(this, appWidgetId)
        val bundle = AppWidgetManager.getInstance(this).getAppWidgetOptions(appWidgetId)

        return if (widgetSizes == 4) {
            widgetSizes = bundle.getInt("semWidgetSize", 8)
            if (widgetSizes == 8) {
                CropShape.SQUARE
            } else {
                CropShape.RECTANGLE
            }
        } else {
            widgetSizes = bundle.getInt("semAppWidgetColumnSpan", 2)
            val rowSpan = bundle.getInt("semAppWidgetRowSpan", 2)
            if (rowSpan == 1) {
                CropShape.OVAL
            } else if (widgetSizes == 2) {
                CropShape.SQUARE
            } else {
                CropShape.RECTANGLE
            }
        }
    }

    /**
     * Returns a content URI for a fixed file in the tmp folder of the app cache, creating the
     * folder when needed. The file name never changes, so each crop writes over the previous
     * output. Null comes back when the cache dir is unavailable or the folder cannot be created.
     * As FileProvider requires, the authority string must match a provider declared for the app.
     */
    private fun getCacheImageUri(): Uri? {
        var file: File? = null
        val cacheDir = getApplicationContext().getCacheDir()
        if (cacheDir != null) {
            val tmpDir = File(cacheDir.getAbsolutePath() + "/tmp")
            if (tmpDir.exists() || tmpDir.mkdir()) {
                file = File(tmpDir, "temple_widget_background_image.jpg")
            }
        }
        return file?.let {
            FileProvider.getUriForFile(
                applicationContext,
                "com.samsung.calendar.countdown.fileprovider",
                it
            )
        }
    }

    // Moves the current custom color to the front of the stored recent colors.
    fun saveRecentCustomColor() {
        // Type 8 is marked as selected before the colors are read, and imageType is set to 8 again
        // at the end.
        stateHolder!!.setSelectedType(8)
        val stateManager = stateHolder!!
        val applicationContext: Context = getApplicationContext()
        val color = customColor
        val colorHelper = stateManager.backgroundState.colorHelper
        val preferences = colorHelper.preferences as WidgetPreferences
        // A missing entry falls back to an empty array.
        val array = PreferenceUtils.getJsonArray(
            applicationContext,
            preferences.getKeyPrefix() + "preferences_recent_custom_colors",
            JSONArray()
        )
        val recentColors: IntArray
        if (array == null) {
            recentColors = IntArray(0)
        } else {
            var length = array.length()
            // Only the first six stored colors are read. Adding a new color to six read entries
            // stores seven, and the next read again keeps six.
            if (length > 6) {
                length = 6
            }
            recentColors = IntArray(length)
            for (index in 0 until length) {
                recentColors[index] = array.optInt(index)
            }
        }
        // Nothing is written when the color is already first in the list.
        if (recentColors.isEmpty() || recentColors[0] != color) {
            var foundIndex = -1
            for (index in recentColors.indices) {
                if (recentColors[index] == color) {
                    foundIndex = index
                    break
                }
            }
            val updatedColors: IntArray
            if (foundIndex == -1) {
                updatedColors = IntArray(recentColors.size + 1)
                updatedColors[0] = color
                // A new color: the existing entries shift one place to the right. Example: [A, B,
                // C] plus D gives [D, A, B, C].
                for (position in recentColors.size downTo 1) {
                    updatedColors[position] = recentColors[position - 1]
                }
            } else {
                // A found color: entries are copied from the end backwards, skipping the selected
                // value, into the slots from the end down to 1. Example: [A, B, C] with C selected
                // fills slot 2 with B and slot 1 with A, giving [C, A, B].
                val selected = recentColors[foundIndex]
                updatedColors = IntArray(recentColors.size)
                updatedColors[0] = selected
                var source = recentColors.size - 1
                var target = recentColors.size - 1
                while (source >= 0) {
                    val recent = recentColors[source]
                    if (recent != selected) {
                        updatedColors[target] = recent
                        target--
                    }
                    source--
                }
            }
            val updatedArray = JSONArray()
            for (recent in updatedColors) {
                updatedArray.put(recent)
            }
            val key = preferences.getKeyPrefix() + "preferences_recent_custom_colors"
            // apply writes in the background and reports no failure.
            PreferenceUtils.getPreferences(applicationContext).edit().putString(key, updatedArray.toString()).apply()
        }
        stateHolder!!.backgroundState.imageType = 8
    }

    /**
     * Has three outcomes, checked in order. If the external package is missing or disabled, a
     * dialog offers to open settings. On a folded foldable device, unless this instance was itself
     * started by that relaunch, the screen restarts with its state in temporary extras. Otherwise
     * the external package is started for request 800 with the event title as text.
     */
    fun launchSketchbookShare(title: String?) {
        if (!AppUtils.isInstalled(this, "com.samsung.android.app.sketchbook") || !AppUtils.isEnabled(
                this,
                "com.samsung.android.app.sketchbook"
            )
        ) {
            val builder = AlertBuilder(this@SettingCountdownActivity)
            val alertParams = builder.params
            alertParams.message = String.format(
                getString(R.string.lable_popup_open_to_enable_the_app_in_setting),
                this@SettingCountdownActivity.getString(R.string.string_creative_studio)
            )
            // The positive button goes through OpenSettingsListener; the negative button and
            // cancelling use their own listeners.
            builder.setPositiveButton(
                R.string.permission_button_settings,
                OpenSettingsListener(this@SettingCountdownActivity, 11)
            )
            val string: String =
                this@SettingCountdownActivity.getString(R.string.two_button_cancel)
            val dismissListener = DialogDismissListener(5)
            alertParams.negativeButtonText = string
            alertParams.negativeButtonListener = dismissListener
            alertParams.onCancelListener = DialogCancelListener(2)
            builder.build().show()
            return
        }

        // On a folded device the screen is reopened once with the current state instead
        if (DeviceModel.isFoldable() && SemWindowManager.getInstance().isFolded &&
            !getIntent().getBooleanExtra("widget_countdown_temporary_selected_generated_image_from_cover", false)
        ) {
            relaunchPending = true

            // The extras mirror the keys that onCreate reads back when the cover flag is present.
            val intent = Intent()
            intent.setClass(this, SettingCountdownActivity::class.java)
            intent.putExtra("appWidgetId", appWidgetId)
            if (eventId != -1L) {
                intent.putExtra("widget_countdown_temporary_event_id", eventId)
                intent.putExtra(
                    "widget_countdown_temporary_start_millis",
                    startMillis
                )
            }
            intent.putExtra("widget_countdown_temporary_event_title", title)
            intent.putExtra(
                "widget_countdown_temporary_start_from_1", stateHolder!!.startFromOne
            )
            intent.putExtra("widget_countdown_temporary_background_enable", stateHolder!!.backgroundEnabled)
            intent.putExtra(
                "widget_countdown_temporary_background_type",
                backgroundType
            )
            Optional.ofNullable(customImageUri).ifPresent(
                IntentExtraConsumer(
                    2,
                    intent
                )
            )
            Optional.ofNullable(originCustomImageUri)
                .ifPresent(IntentExtraConsumer(3, intent))
            intent.putExtra(
                "widget_countdown_temporary_custom_image_crop_positions",
                customCropPositions
            )
            Optional.ofNullable(generatedImageUri).ifPresent(
                IntentExtraConsumer(4, intent)
            )
            Optional.ofNullable(originGeneratedImageUri)
                .ifPresent(IntentExtraConsumer(5, intent))
            intent.putExtra(
                "widget_countdown_temporary_generated_image_crop_positions",
                generatedCropPositions
            )
            intent.putExtra("widget_countdown_temporary_custom_color", customColor)
            // This flag both tells the new instance to restore the state and stops it from
            // relaunching again in launchSketchbookShare.
            intent.putExtra(
                "widget_countdown_temporary_selected_generated_image_from_cover", true
            )
            intent.putExtra("widget_countdown_temporary_shape", stateHolder!!.shape)
            // With NEW_TASK, CLEAR_TASK clears the task the new activity starts in before it
            // starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ActivityLauncher.start(this, intent)
            return
        }

        var limitStr: String = title!!
        // The request goes only to that package, with the text type and the title as description.
        // CLEAR_TOP with SINGLE_TOP reuses an instance already at the top instead of stacking
        // another.
        val intent1 = Intent("com.samsung.android.app.sketchbook.action.GET_CONTENT")
        intent1.setPackage("com.samsung.android.app.sketchbook")
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent1.addCategory(Intent.CATEGORY_DEFAULT)
        intent1.putExtra("type", "text")
        // Long titles are collapsed and cut at a word boundary within 100 characters
        if (limitStr.length > 100) {
            // Example: a 130-character title whose runs of whitespace collapse to 95 characters is
            // sent whole. If it still has 130, the first 100 are kept and cut back to the last
            // space within them. Titles of 100 characters or fewer are sent unchanged.
            limitStr = Pattern.compile("\\s+").matcher(limitStr.trim())
                .replaceAll(" ")
            if (limitStr.length > 100) {
                limitStr = limitStr.take(100)
                val spaceIndex: Int = limitStr.lastIndexOf(' ')
                if (spaceIndex != -1) {
                    limitStr = limitStr.take(spaceIndex)
                }
            }
        }
        intent1.putExtra("descriptionText", limitStr)
        intent1.putExtra("returnType", "done")
        intent1.putExtra("packageInfo", getPackageName())

        // The windowing mode is parsed from the configuration's text. Each space-separated token
        // containing mWindowingMode is split at '=' into a name and a value.
        val strSplit = getResources().getConfiguration().toString().split(" ")

        val map = strSplit
            .filter { it.contains("mWindowingMode") }
            .associate { s ->
                val parts = s.split("=")
                parts[0] to parts[1]
            }

        val mode = map["mWindowingMode"]
        val isMultiWindow =
            mode == "multi-window" || mode == "freeform"

        val isTablet: Boolean =
            packageManager.hasSystemFeature("com.samsung.feature.device_category_tablet")
        val popupSupported: Boolean = PopupOptions.isSupported()

        // The popup launch is used whenever AppUtils.isDexMode is true, and otherwise when the
        // device is a tablet or supports popups while not in multi-window or freeform. Example: a
        // phone without popup support opens normally, a tablet in full screen opens as a popup,
        // and any device in freeform opens normally outside that mode.
        if (!AppUtils.isDexMode(this) && (!isTablet || isMultiWindow) && (!popupSupported || isMultiWindow)) {
            startActivityForResult(intent1, 800)
            return
        }
        startActivityForResult(intent1, 800, PopupOptions.create(this))
    }

    companion object {
        /**
         * Equals the value that onActivityResult assigns to backgroundType for a generated image.
         */
        const val BACKGROUND_TYPE_NONE: Int = 0
    }
}
