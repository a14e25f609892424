/*
 * Hosts the calendar management list. It wires the adapter's checkbox and swatch callbacks, tells
 * its FragmentCallback once its view exists, and opens a colour palette when a swatch is tapped.
 * showGroups also stores the groups, the calendars and their colours by calendar id in the
 * ContextCache of its context, then refreshes the adapter.
 */
package ek

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup
import java.util.function.BiConsumer
import java.util.function.Consumer
import java.util.function.IntConsumer
import rp.ManageCalendarPresenter

/**
 * The calendars of every account (CalendarListAdapter); a calendar shown or hidden, or a colour
 * picked from its palette, goes to the bridge through [callback].
 */
class ManageCalendarFragment : Fragment(), ManageCalendarPresenter.View {
    @JvmField
    var callback: FragmentCallback? = null
    @JvmField
    var colorDialog: AlertDialog? = null
    @JvmField
    val adapter = CalendarListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_manage_calendar, container, false)
        val list = view.findViewById<RecyclerView>(R.id.calendar_list)
        list.layoutManager = LinearLayoutManager(view.context)
        // The adapter's events go through callback?, so changes made while no callback is set are
        // dropped.
        adapter.onVisibilityChanged = BiConsumer { child, visible -> callback?.onVisibilityChanged(child, visible) }
        adapter.onColorClicked = Consumer { child -> showColorPicker(child) }
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the bridge gets the fragment only once the list and
        // adapter are wired.
        callback?.onViewReady(this)
    }

    override fun onDestroyView() {
        // Closes a palette that is still open when the view goes away.
        colorDialog?.dismiss()
        super.onDestroyView()
    }

    override fun showGroups(groups: List<CalendarGroup>) {
        // Without an attached context, nothing is cached or shown.
        val context = context ?: return
        val cache = ContextCache.of(context)
        cache.accounts = ArrayList<Any>(groups)
        val calendars = ArrayList<Any>()
        val colors = HashMap<Long, Int>()
        for (group in groups) {
            for (child in group.children ?: emptyList<CalendarChild>()) {
                calendars.add(child)
                // If a calendar id appears twice, the colour of its last row wins.
                colors[child.calendarId] = child.color
            }
        }
        cache.calendars = calendars
        cache.colors = colors
        adapter.setGroups(groups)
    }

    fun showColorPicker(child: CalendarChild) {
        val context = context ?: return
        // Only the latest dialog is kept, so onDestroyView dismisses only that one.
        colorDialog = CalendarColorDialog.show(context, child, IntConsumer { color -> callback?.onColorPicked(child, color) })
    }
}
