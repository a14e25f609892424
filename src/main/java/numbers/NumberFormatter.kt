package numbers

import java.text.NumberFormat
import java.util.Locale

object NumberFormatter {
    /** The number in the locale's digits, without grouping. */
    @JvmStatic
    fun format(value: Int): String {
        val format = NumberFormat.getIntegerInstance(Locale.getDefault())
        format.isGroupingUsed = false
        return format.format(value.toLong())
    }
}
