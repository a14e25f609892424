package render

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import viewmodel.WidgetSettingData

/**
 * Draws a widget's preview into [previewView] (a frame): a card with the setting data's background
 * (white for the light theme, black for the dark one, at its transparency), a title line and the
 * given rows.
 */
class PreviewRenderer(private val context: Context, private val widgetId: Int, private val previewView: View) {
    fun render(data: WidgetSettingData, title: String, rows: List<RemoteViews>) {
        val frame = previewView as ViewGroup
        frame.removeAllViews()
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.tag = "preview_$widgetId"
        val base = if (data.theme == 0) Color.BLACK else Color.WHITE
        card.setBackgroundColor((data.alpha() shl 24) or (base and 0xFFFFFF))
        val titleView = TextView(context)
        titleView.text = title
        titleView.setTextColor(if (data.theme == 0) Color.WHITE else Color.BLACK)
        card.addView(titleView)
        rows.forEach { card.addView(it.apply(context, card)) }
        frame.addView(card, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
