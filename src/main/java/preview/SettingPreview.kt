/*
 * Builds the month preview from plain views each time render is called. It empties the frame and
 * adds a vertical card coloured from the theme and alpha. Inside go an optional month title and a
 * seven-column grid padded with blank cells so day 1 sits under its weekday.
 */
package preview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import viewmodel.WidgetSettingData

/**
 * The month widget's preview on its setting screen, drawn into [rootView] (a frame): the month's
 * name ([showHeader]) and its days in weeks, a dot under each day with events, on the chosen
 * background (white light, black dark, at its transparency).
 */
class SettingPreview(private val activity: Activity, private val rootView: View, private val showHeader: Boolean, private val widgetId: Int) {
    fun render(data: WidgetSettingData, month: Calendar, eventDays: Set<Int>) {
        val context: Context = activity
        val frame = rootView as ViewGroup
        // Emptying the frame first keeps repeated renders from stacking cards.
        frame.removeAllViews()
        val text = if (data.theme == 0) Color.WHITE else Color.BLACK
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.tag = "preview_$widgetId"
        // The alpha goes in the top byte and the mask keeps only the RGB of the base colour; for
        // example, an alpha of 0x80 on black gives 0x80000000.
        card.setBackgroundColor((data.alpha() shl 24) or ((if (data.theme == 0) Color.BLACK else Color.WHITE) and 0xFFFFFF))
        if (showHeader) {
            val title = TextView(context)
            title.text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.time)
            title.setTextColor(text)
            card.addView(title)
        }
        val grid = GridLayout(context)
        grid.columnCount = 7
        // The clone lets the day be moved to the 1st without changing the caller's month.
        val day = month.clone() as Calendar
        day.set(Calendar.DAY_OF_MONTH, 1)
        // This counts the blank cells before day 1. A month starting on Wednesday (4) with
        // Sunday-first weeks (1) gives (4-1+7)%7 = 3. The +7 keeps the value non-negative for
        // Monday-first weeks with a Sunday start: (1-2+7)%7 = 6.
        val lead = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
        repeat(lead) { grid.addView(TextView(context)) }
        for (d in 1..day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val cell = TextView(context)
            cell.gravity = Gravity.CENTER
            // Every cell has two lines, so days with and without a dot keep the same height.
            cell.text = if (d in eventDays) "$d\n•" else "$d\n"
            cell.setTextColor(text)
            grid.addView(cell)
        }
        card.addView(grid)
        frame.addView(card, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
