/*
 * Edits a shared calendar's name and colour and hands them to a save listener. The color field
 * holds the colour shown now: showColor sets it, and both the picker and Save read it. The owner
 * fills the fields through show and can set needsRefresh to reload from groupCalendarData on
 * resume. It answers a save with onSaved or showError.
 */
package editsharedui

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.data.GroupCalendarData
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import ek.CalendarColorDialog
import java.util.function.IntConsumer

/**
 * A shared calendar's name and colour, saved with Save. An empty name is refused with a message
 * and nothing is written.
 */
class EditSharedCalendarFragment : Fragment() {
    @JvmField
    var listener: Any? = null
    @JvmField
    var calendarChild: CalendarChild? = null
    @JvmField
    var groupCalendarData: GroupCalendarData? = null
    /** Set when a screen opened from here came back with a change: the fields are read again on resume. */
    @JvmField
    var needsRefresh: Boolean = false
    @JvmField
    var color: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_shared_calendar, container, false)
        view.findViewById<View>(R.id.shared_calendar_color).setOnClickListener {
            val child = calendarChild ?: return@setOnClickListener
            // The current colour is written into the calendar before the picker opens. The picked
            // colour comes back through showColor.
            child.color = color
            CalendarColorDialog.show(requireContext(), child, IntConsumer { picked -> showColor(picked) })
        }
        view.findViewById<View>(R.id.shared_calendar_save).setOnClickListener { save() }
        return view
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // The flag is cleared before reloading, so a later resume does not overwrite the
            // user's edits again.
            needsRefresh = false
            groupCalendarData?.let { show(it.name, it.color) }
        }
    }

    fun show(name: String?, color: Int) {
        // If the view does not exist yet, nothing is shown and the colour is not stored.
        val view = view ?: return
        view.findViewById<EditText>(R.id.shared_calendar_name).setText(name ?: "")
        showColor(color)
    }

    private fun showColor(color: Int) {
        this.color = color
        view?.findViewById<View>(R.id.shared_calendar_color)?.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    fun save() {
        val view = view ?: return
        // The name is trimmed first, so a name of only spaces counts as empty.
        val name = view.findViewById<EditText>(R.id.shared_calendar_name).text.toString().trim()
        val error = view.findViewById<TextView>(R.id.shared_calendar_error)
        if (name.isEmpty()) {
            error.setText(R.string.shared_calendar_name_empty)
            error.visibility = View.VISIBLE
            return
        }
        // An earlier error line is hidden once the name is valid. The listener then gets the
        // trimmed name and the colour now shown.
        error.visibility = View.GONE
        (listener as RouterListener?)?.onSave(name, color)
    }

    fun showError() {
        val error = view?.findViewById<TextView>(R.id.shared_calendar_error) ?: return
        error.setText(R.string.shared_calendar_not_saved)
        error.visibility = View.VISIBLE
    }

    /** Saved: the screen closes with OK, so the calendar list reads the calendars again. */
    fun onSaved() {
        val activity = activity ?: return
        // The result is set before finish so the caller receives OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
