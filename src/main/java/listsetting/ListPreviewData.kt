package listsetting

import android.content.Context
import com.samsung.android.calendar.R

/** The title of a list widget's preview: the number of coming events, as the widget words it. */
class ListPreviewData(private val context: Context, private val appWidgetId: Int) {
    fun title(count: Int): String = context.resources.getQuantityString(R.plurals.widget_list_title, count, count)
}
