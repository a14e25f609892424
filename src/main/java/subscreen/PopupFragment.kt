package subscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.samsung.android.calendar.R
import on.AlertFullPopupFragment
import popupview.PopupView

/**
 * The alert on the cover screen: the full-screen alert's title and time, whose snooze, dismiss and
 * detail buttons are answered through [events] instead of the full popup's listeners.
 */
abstract class PopupFragment : AlertFullPopupFragment(), PopupView {
    private val events = PopupView.Events()

    /** 1 event alert, 2 task alert. */
    abstract fun popupAlertType(): Int

    override fun events(): PopupView.Events = events

    override fun refresh() {
        refresh(System.currentTimeMillis())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AlertFullPopupFragment.alertType = popupAlertType()
        val root = super.onCreateView(inflater, container, savedInstanceState)!!
        root.findViewById<View>(R.id.alert_snooze).setOnClickListener { events.emit(PopupView.SNOOZE) }
        root.findViewById<View>(R.id.alert_dismiss).setOnClickListener { events.emit(PopupView.DISMISS) }
        root.findViewById<View>(R.id.alert_detail).setOnClickListener { events.emit(PopupView.DETAIL) }
        root.findViewById<View>(R.id.alert_action).visibility = View.GONE
        return root
    }
}
