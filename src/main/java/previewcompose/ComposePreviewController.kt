package previewcompose

import android.app.Activity
import android.view.View
import android.widget.RemoteViews
import androidx.compose.ui.platform.ComposeView
import com.samsung.android.calendar.R
import render.PreviewRenderer
import viewmodel.WidgetSettingData

/**
 * Draws a widget's preview on its setting screen: into the frame that holds [composeView], or the
 * screen's preview frame where the layout has no compose view.
 */
class ComposePreviewController(activity: Activity, composeView: ComposeView?, widgetId: Int) {
    private val renderer = PreviewRenderer(
        activity, widgetId, (composeView?.parent as View?) ?: activity.findViewById(R.id.widget_preview)
    )

    fun render(data: WidgetSettingData, title: String, rows: List<RemoteViews>) = renderer.render(data, title, rows)
}
