package formatters

import androidx.picker.widget.SeslNumberPicker
import numbers.NumberFormatter

/** Number picker formatters by kind; 22 shows the number in the locale's digits. */
class IndexedFormatter(private val kind: Int) : SeslNumberPicker.Formatter {
    override fun format(value: Int): String = NumberFormatter.format(value)
}
