package quickaddview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.samsung.android.app.calendar.widget.QuickAddEventCoverActivity
import com.samsung.android.calendar.R
import quickaddcontract.QuickAddView

/** The cover quick add's input: a line to type, the calendar it goes to, and a save button that hands the line to the screen's presenter. */
class QuickAddCoverView(private val activity: Activity, container: View) : QuickAddView {
    private val input: EditText = container.findViewById(R.id.quick_add_cover_text)
    private val calendar: TextView = container.findViewById(R.id.quick_add_cover_calendar)
    private var intent: Intent? = null

    init {
        container.findViewById<Button>(R.id.quick_add_cover_save).setOnClickListener {
            (activity as? QuickAddEventCoverActivity)?.coverController?.submit(input.text.toString())
        }
    }

    override fun getDraft(): String = input.text.toString()

    override fun close(animate: Boolean) {
        activity.finish()
    }

    override fun setIntent(intent: Intent?) {
        this.intent = intent
    }

    /** Shows the calendar the entry goes to, once known. */
    override fun refresh() {
        val name = (activity as? QuickAddEventCoverActivity)?.eventPreferences?.calendarName
        calendar.text = name ?: ""
    }

    override fun resume() {
        input.requestFocus()
    }
}
