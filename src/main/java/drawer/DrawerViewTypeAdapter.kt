/*
 * Lists a fixed set of five calendar views. A tap hands the row's type to onPicked. The adapter
 * never changes selected itself; the caller has to assign it so the check moves.
 */
package drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendartype.CalendarType
import com.samsung.android.calendar.R

/**
 * The drawer's list: the views of the calendar, the shown one checked; a tapped row is handed to
 * the listener.
 */
class DrawerViewTypeAdapter(
    private val onPicked: (CalendarType) -> Unit
) : RecyclerView.Adapter<DrawerViewTypeAdapter.Holder>() {
    /**
     * Setting selected rebinds every row, so the activated mark moves to the new type.
     */
    var selected: CalendarType = CalendarType.MONTH
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.drawer_item_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.drawer_list_item, parent, false))

    override fun getItemCount(): Int = TYPES.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = TYPES[position]
        holder.title.setText(TITLES[position])
        // Only the row whose type equals selected is activated.
        holder.itemView.isActivated = type == selected
        holder.itemView.setOnClickListener { onPicked(type) }
    }

    /**
     * Returns -1 for a type not in TYPES.
     */
    fun positionOf(type: CalendarType): Int = TYPES.indexOf(type)

    companion object {
        val TYPES = listOf(CalendarType.YEAR, CalendarType.MONTH, CalendarType.WEEK, CalendarType.DAY, CalendarType.LIST)
        // TITLES runs parallel to TYPES by index, and onBindViewHolder reads both by position. The
        // two lists must stay the same length and order.
        val TITLES = intArrayOf(
            R.string.drawer_view_year, R.string.drawer_view_month, R.string.drawer_view_week,
            R.string.drawer_view_day, R.string.drawer_view_list
        )
    }
}
