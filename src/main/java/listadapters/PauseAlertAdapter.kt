package listadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.calendar.R

/**
 * The items of the pause-alert screen (R.array.pause_alert_items), item i standing for flag 2 << i.
 * Each shows whether its flag is on; the items answer only while the alerts are paused (flag 1).
 */
class PauseAlertAdapter(private val onItem: (Int) -> Unit) : RecyclerView.Adapter<PauseAlertAdapter.Holder>() {
    private var state = 0

    class Holder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    fun submit(newState: Int) {
        state = newState
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val flag = 2 shl position
        val paused = state and 1 != 0
        holder.text.text = holder.text.resources.getStringArray(R.array.pause_alert_items)[position]
        holder.text.isChecked = state and flag != 0
        holder.text.isEnabled = paused
        holder.text.setOnClickListener { if (paused) onItem(flag) }
    }

    override fun getItemCount(): Int = 2
}
