/*
 * Shows two ListViews filled from MoveEventsController items, one allowing several checks and one
 * allowing a single check, and hands the checked ids to the controller. refresh keeps the item
 * lists in fields so list positions map straight to items, and move reads the checks against those
 * same lists. The controller must be set before the view is created, or refresh must be called
 * after setting it.
 */
package rk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import ca0.MoveEventsController
import com.samsung.android.calendar.R

/**
 * The move-events screen: the events to pick (several), the calendar they go to (one), and the
 * button that moves them; the screen closes once the move has started.
 */
class MoveEventsFragment : Fragment() {
    var controller: MoveEventsController? = null
    private var events: List<MoveEventsController.Item> = emptyList()
    private var calendars: List<MoveEventsController.Item> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_move_events, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ListView>(R.id.move_events_list).choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
        view.findViewById<ListView>(R.id.move_events_calendars).choiceMode = AbsListView.CHOICE_MODE_SINGLE
        view.findViewById<View>(R.id.move_events_button).setOnClickListener { move() }
        refresh()
    }

    fun refresh() {
        // Returns without changes before the view exists or while no controller is set.
        val root = view ?: return
        val current = controller ?: return
        events = current.loadEvents()
        calendars = current.loadCalendars()
        root.findViewById<ListView>(R.id.move_events_list).adapter =
            ArrayAdapter(root.context, android.R.layout.simple_list_item_multiple_choice, events.map { it.label })
        root.findViewById<ListView>(R.id.move_events_calendars).adapter =
            ArrayAdapter(root.context, android.R.layout.simple_list_item_single_choice, calendars.map { it.label })
        // The empty text shows only when there are no events; calendars do not affect it.
        root.findViewById<View>(R.id.move_events_empty).visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun move() {
        val root = view ?: return
        val checked = root.findViewById<ListView>(R.id.move_events_list).checkedItemPositions
        // checkedItemPositions answers false for unchecked positions: with ids 10, 11 and 12 and
        // rows 0 and 2 checked, this gives 10 and 12.
        val ids = events.indices.filter { checked.get(it) }.map { events[it].id }.toLongArray()
        val target = root.findViewById<ListView>(R.id.move_events_calendars).checkedItemPosition
        // Events are checked first. When no calendar is chosen the position is -1, which lies
        // outside the indices and shows the second message.
        when {
            ids.isEmpty() -> Toast.makeText(root.context, R.string.move_events_none_selected, Toast.LENGTH_SHORT).show()
            target !in calendars.indices -> Toast.makeText(root.context, R.string.move_events_no_calendar, Toast.LENGTH_SHORT).show()
            else -> {
                controller?.move(ids, calendars[target].id)
                activity?.finish()
            }
        }
    }
}
