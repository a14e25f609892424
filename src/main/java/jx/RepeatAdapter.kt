/*
 * Shows the repeat choices as a list of radio rows, each built from a Bundle whose "key_label" is
 * its text and whose "key_data" is its RepeatData. A click only calls the activity's selectItem;
 * the adapter never changes selectedPosition itself, so the activity must set it and rebind. The
 * selected row with a repeat type of 2 or above gets an interval picker, plus week-day boxes for
 * type 3 and month choices for type 4. Each edit is written into that row's RepeatData, and the
 * activity is asked to update its description.
 */
package jx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.RepeatPickerOptions
import androidx.recyclerview.widget.RecyclerView
import callbacks.OnDataChangedListener
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.picker.repeat.view.RepeatActivity
import com.samsung.android.libcalendar.picker.repeat.view.common.RepeatPicker
import com.samsung.android.libcalendar.picker.repeat.view.viewholder.RepeatWeeksButtonView
import e10.RepeatWeeksBinding
import ex.RepeatData
import uv.WeekStartUtils
import java.util.ArrayList
import java.util.Calendar

/**
 * The rows of the repeat picker (no repeat, every day, week, month, year): a click selects a row;
 * the selected row shows its interval picker and, weekly, the week days, monthly, which day.
 * Rows at positions are disabled (the repeat cannot happen from the base date).
 */
class RepeatAdapter(
    initialData: RepeatData,
    private val baseDate: Calendar,
    private val activity: RepeatActivity
) : RecyclerView.Adapter<RepeatAdapter.Holder>() {
    @JvmField val items = ArrayList<Bundle>()
    /**
     * Indexes of disabled rows: clicks on them are ignored and their radio is greyed out.
     */
    @JvmField val positions = ArrayList<Int>()
    @JvmField var currentData: RepeatData = initialData
    /**
     * -1 means no row is selected, so every row binds without options.
     */
    @JvmField var selectedPosition = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.repeat_list_radio)
        val label: TextView = view.findViewById(R.id.repeat_list_label)
        val options: LinearLayout = view.findViewById(R.id.repeat_list_options)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.repeat_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val enabled = position !in positions
        val selected = position == selectedPosition
        holder.label.text = item.getString("key_label")
        holder.radio.isChecked = selected
        holder.itemView.isEnabled = enabled
        holder.radio.isEnabled = enabled
        // The position is read at click time, not captured at bind, so a row that has moved since
        // binding still reports its current index.
        holder.itemView.setOnClickListener { if (enabled) activity.selectItem(holder.bindingAdapterPosition, true) }
        holder.radio.setOnClickListener { if (enabled) activity.selectItem(holder.bindingAdapterPosition, true) }
        // Holders are recycled, so options left by an earlier row are cleared before any early
        // return.
        holder.options.removeAllViews()
        holder.options.visibility = View.GONE
        val data = item.getSerializable("key_data", RepeatData::class.java) ?: return
        if (!selected || data.repeatType < 2) return
        holder.options.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(holder.itemView.context)
        val picker = inflater.inflate(R.layout.repeat_list_interval, holder.options, false) as RepeatPicker
        holder.options.addView(picker)
        // The picker's frequency is the type less 2, so type 3 gives 1 and type 4 gives 2. The
        // listener below drops changes for any other frequency, so the interval is only written to
        // the rule of the row's own type.
        picker.setFrequency(data.repeatType - 2)
        picker.setInterval(data.currentRule().interval)
        picker.setOnDataChangedListener(object : OnDataChangedListener {
            override fun onDataChanged(interval: Int, frequency: Int) {
                if (frequency + 2 != data.repeatType) return
                data.currentRule().interval = interval
                activity.updateDescription(data)
            }
        })
        when (data.repeatType) {
            3 -> if (RepeatPickerOptions.supportRepeatOn) bindWeekDays(inflater, holder.options, data)
            4 -> bindMonthOptions(inflater, holder.options, data)
        }
    }

    private fun bindWeekDays(inflater: LayoutInflater, parent: ViewGroup, data: RepeatData) {
        val view = inflater.inflate(R.layout.repeat_weeks, parent, false) as RepeatWeeksButtonView
        val weeks = view.findViewById<ViewGroup>(R.id.repeat_weeks_container)
        view.binding = RepeatWeeksBinding(weeks)
        parent.addView(view)
        // The boxes are laid out from the week's first day on; each keeps its own day.
        val first = WeekStartUtils.getWeekStart(parent.context).calendarDay - 1
        // The boxes are looked up before removeAllViews, because after it they are no longer in
        // the tree that findViewById searches.
        val boxes = (0 until 7).map { weeks.findViewById<CheckBox>(DAY_IDS[it]) }
        weeks.removeAllViews()
        for (i in 0 until 7) {
            // Example: with first 1, boxes 1 to 6 are added and then box 0, so the row starts on
            // DAY_IDS[1] and the Sunday box comes last. weekDays uses the same Sunday-first index.
            val day = (first + i) % 7
            val box = boxes[day]
            weeks.addView(box)
            // The listener is cleared before isChecked is restored, so loading the saved state
            // neither rewrites weekDays nor calls updateDescription.
            box.setOnCheckedChangeListener(null)
            box.isChecked = data.weekDays[day]
            box.setOnCheckedChangeListener { _, checked ->
                data.weekDays[day] = checked
                activity.updateDescription(data)
            }
        }
    }

    private fun bindMonthOptions(inflater: LayoutInflater, parent: ViewGroup, data: RepeatData) {
        val group = inflater.inflate(R.layout.repeat_month_options, parent, false) as RadioGroup
        parent.addView(group)
        val ids = intArrayOf(R.id.repeat_monthly_day, R.id.repeat_monthly_week, R.id.repeat_monthly_last_day)
        // An option outside 0..2 leaves no button checked. The check is made before the listener
        // is set, so it reports nothing.
        if (data.option in 0..2) group.check(ids[data.option])
        group.setOnCheckedChangeListener { _, checkedId ->
            val option = ids.indexOf(checkedId)
            if (option >= 0) activity.updateRepeatOption(checkedId, option, data.isLunar)
        }
    }

    companion object {
        private val DAY_IDS = intArrayOf(
            R.id.repeat_week_sun, R.id.repeat_week_mon, R.id.repeat_week_tue, R.id.repeat_week_wed,
            R.id.repeat_week_thu, R.id.repeat_week_fri, R.id.repeat_week_sat
        )
    }
}
