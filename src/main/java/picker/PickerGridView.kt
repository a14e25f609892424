/*
 * A RecyclerView page of twelve text cells laid out by a four-column GridLayoutManager, giving
 * three rows; subclasses supply each cell's text, spoken description, enabled and selected states
 * and picked time. bind stores the page's base year and selected time and then rebinds every cell.
 * selectedTime is lateinit, so bind must run before any subclass method that reads it is called
 * for a cell.
 */
package picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.calendar.R
import time.ZonedTime

/**
 * One page of the month or year picker: 12 cells in 3 rows of 4. A tapped cell that is enabled
 * hands its time (getItemTime) to onItemPicked.
 */
abstract class PickerGridView(context: Context?, attrs: AttributeSet?) : RecyclerView(context!!, attrs) {
    /**
     * Set only by bind; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var selectedTime: ZonedTime
    var baseYear = 0
    var onItemPicked: ((ZonedTime) -> Unit)? = null

    abstract fun getItemDescription(context: Context, position: Int): String

    abstract fun getItemText(position: Int): String

    /**
     * The cell click passes the cell's position, 0 to 11, as the argument.
     */
    abstract fun getItemTime(zoomRate: Int): ZonedTime

    abstract fun isItemEnabled(position: Int): Boolean

    abstract fun isItemSelected(position: Int): Boolean

    init {
        layoutManager = GridLayoutManager(context, COLUMNS)
        adapter = CellAdapter()
    }

    fun bind(baseYear: Int, selectedTime: ZonedTime) {
        this.baseYear = baseYear
        this.selectedTime = selectedTime
        // Rebinding all twelve cells lets them pick up the new year and selection; without it the
        // cells would keep their old text and states.
        adapter?.notifyDataSetChanged()
    }

    private inner class CellAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count is fixed: twelve cells fill the 4-column grid as three rows, with positions 0
         * to 11.
         */
        override fun getItemCount() = 12

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = TextView(parent.context)
            cell.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                parent.resources.getDimensionPixelSize(R.dimen.picker_cell_height)
            )
            cell.gravity = Gravity.CENTER
            cell.setBackgroundResource(R.drawable.picker_cell_background)
            cell.setTextColor(parent.context.getColorStateList(R.color.picker_cell_text))
            // An anonymous holder is enough because onBindViewHolder reaches the cell only through
            // itemView.
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = holder.itemView as TextView
            cell.text = getItemText(position)
            cell.contentDescription = getItemDescription(context, position)
            // Disabled cells are still shown, styled through the state-list colour and background;
            // the click check below decides whether a pick happens.
            cell.isEnabled = isItemEnabled(position)
            cell.isSelected = isItemSelected(position)
            cell.setOnClickListener {
                // isItemEnabled is asked again at tap time, so its current answer wins if it has
                // changed since the cell was bound.
                if (isItemEnabled(position)) {
                    onItemPicked?.invoke(getItemTime(position))
                }
            }
        }
    }

    companion object {
        /**
         * Also fixes the row count: 12 cells / 4 columns = 3 rows.
         */
        const val COLUMNS = 4
    }
}
