/*
 * Flattens calendar groups into one row list, each group followed by its calendars. Group rows are
 * bound to an account header, and calendar rows to a name, a visibility checkbox and an oval
 * colour swatch. Checkbox changes and swatch taps go to the two callbacks the owner sets.
 */
package ek

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup
import java.util.function.BiConsumer
import java.util.function.Consumer

/**
 * The rows of the calendar management list: a header per account, then a row per calendar with a
 * box that shows or hides it and a swatch of its colour.
 */
class CalendarListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var rows: List<Any> = emptyList()
    @JvmField
    var onVisibilityChanged: BiConsumer<CalendarChild, Boolean>? = null
    @JvmField
    var onColorClicked: Consumer<CalendarChild>? = null

    fun setGroups(groups: List<CalendarGroup>) {
        val list = ArrayList<Any>()
        for (group in groups) {
            list.add(group)
            // A group with null children adds only its header. For example, groups A (2 calendars)
            // and B (null) give the rows A, a1, a2, B.
            list.addAll(group.children ?: emptyList<CalendarChild>())
        }
        rows = list
        // The whole list is rebound, so positions always index the new rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Type 0 is a header and type 1 a calendar; onCreateViewHolder picks the layout by the same
     * numbers.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is CalendarGroup) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_manage_calendar_account else R.layout.item_manage_calendar
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val item = holder.itemView
        if (row is CalendarGroup) {
            item.findViewById<TextView>(R.id.account_name).text = row.groupName
            return
        }
        val child = row as CalendarChild
        item.findViewById<TextView>(R.id.calendar_name).text = child.name
        val box = item.findViewById<CheckBox>(R.id.calendar_visible)
        // The old listener is removed before isChecked is set, so a recycled row does not report
        // the new calendar's state as a user change.
        box.setOnCheckedChangeListener(null)
        box.isChecked = child.visible
        box.setOnCheckedChangeListener { _, checked ->
            if (checked != child.visible) {
                onVisibilityChanged?.accept(child, checked)
            }
        }
        val swatch = item.findViewById<View>(R.id.calendar_color)
        swatch.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The calendar's colour is used as it is, alpha included.
            setColor(child.color)
        }
        swatch.setOnClickListener { onColorClicked?.accept(child) }
    }
}
