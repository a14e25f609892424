package pm

import android.view.View
import oq.StateManager
import widgetui.WidgetSettingActivity
import xo.PreviewPresenter

/**
 * [WidgetSettingActivity] under the names the countdown widget's screens use: the rows
 * ([createStateManager], kept as [stateHolder]) are built before the preview, which reads them;
 * [backgroundType] is the chosen background (-1 none yet).
 */
abstract class CountdownBaseActivity : WidgetSettingActivity() {
    @JvmField
    var stateHolder: StateManager? = null

    @JvmField
    var backgroundType = -1

    @JvmField
    var previewController: PreviewPresenter? = null

    val appWidgetId: Int
        get() = widgetId

    abstract override fun createStateManager(view: View): StateManager

    abstract override fun createPreviewController(view: View): PreviewPresenter

    override fun onScreenBuilt() {
        previewController = previewPart as PreviewPresenter
        previewController!!.stateManager = stateHolder
        stateHolder?.countdownPreview = (previewController as? oq.BackgroundController)?.preview
    }
}
