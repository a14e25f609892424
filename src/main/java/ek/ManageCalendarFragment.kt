package ek

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.CalendarColors
import colorswatch.OnColorSelectedListener
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup
import com.samsung.android.libcalendar.platform.colorpicker.ColorPickerPalette
import rp.ManageCalendarPresenter

/**
 * The calendars of every account: a header per account, then a row per calendar with a box that
 * shows or hides it and a swatch of its colour that opens the colour palette.
 */
class ManageCalendarFragment : Fragment(), ManageCalendarPresenter.View {
    @JvmField
    var callback: FragmentCallback? = null
    @JvmField
    var colorDialog: AlertDialog? = null
    private val adapter = CalendarAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_manage_calendar, container, false)
        val list = view.findViewById<RecyclerView>(R.id.calendar_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback?.onViewReady(this)
    }

    override fun onDestroyView() {
        colorDialog?.dismiss()
        super.onDestroyView()
    }

    override fun showGroups(groups: List<CalendarGroup>) {
        val rows = ArrayList<Any>()
        val context = context ?: return
        val cache = ContextCache.of(context)
        cache.accounts = ArrayList<Any>(groups)
        val calendars = ArrayList<Any>()
        val colors = HashMap<Long, Int>()
        for (group in groups) {
            rows.add(group)
            for (child in group.children ?: emptyList<CalendarChild>()) {
                rows.add(child)
                calendars.add(child)
                colors[child.calendarId] = child.color
            }
        }
        cache.calendars = calendars
        cache.colors = colors
        adapter.rows = rows
        adapter.notifyDataSetChanged()
    }

    /** Opens the palette of the calendar's account colours; a pick recolours the calendar. */
    fun showColorPicker(child: CalendarChild) {
        val context = context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_color, null)
        val palette = view.findViewById<ColorPickerPalette>(R.id.color_picker_palette)
        val colors = CalendarColors.queryAccountColors(context, child.accountType, child.accountName)
            ?: CalendarColors.colorValues
        palette.init(COLUMNS, OnColorSelectedListener { color ->
            colorDialog?.dismiss()
            if (color != child.color) {
                callback?.onColorPicked(child, color)
            }
        }, false)
        palette.addSwatches(colors, child.color, 0)
        colorDialog = AlertDialog.Builder(context)
            .setTitle(R.string.calendar_color_title)
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    inner class CalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        var rows: List<Any> = emptyList()

        override fun getItemCount(): Int = rows.size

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
            box.setOnCheckedChangeListener(null)
            box.isChecked = child.visible
            box.setOnCheckedChangeListener { _, checked ->
                if (checked != child.visible) {
                    callback?.onVisibilityChanged(child, checked)
                }
            }
            val swatch = item.findViewById<View>(R.id.calendar_color)
            swatch.background = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.OVAL
                setColor(child.color)
            }
            swatch.setOnClickListener { showColorPicker(child) }
        }
    }

    companion object {
        const val COLUMNS = 5
    }
}
