package ek

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import app.calendar2.CalendarColors
import colorswatch.OnColorSelectedListener
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import com.samsung.android.libcalendar.platform.colorpicker.ColorPickerPalette
import java.util.function.IntConsumer

/** The palette of a calendar's account colours (the default palette when the account has none). */
object CalendarColorDialog {
    const val COLUMNS = 5

    /** Shows the palette with the calendar's colour checked; a different colour picked goes to [onPicked]. */
    @JvmStatic
    fun show(context: Context, child: CalendarChild, onPicked: IntConsumer): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_color, null)
        val palette = view.findViewById<ColorPickerPalette>(R.id.color_picker_palette)
        val colors = CalendarColors.queryAccountColors(context, child.accountType, child.accountName)
            ?: CalendarColors.colorValues
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.calendar_color_title)
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        palette.init(COLUMNS, OnColorSelectedListener { color ->
            dialog.dismiss()
            if (color != child.color) {
                onPicked.accept(color)
            }
        }, false)
        palette.addSwatches(colors, child.color, 0)
        dialog.show()
        return dialog
    }
}
