/*
 * Shows a meeting invitation and sends the user's answer. onViewCreated connects the three answer
 * buttons to the task and takes the task from the host activity if none is bound. bind then fills
 * in the fields and attendee rows and enables the buttons when the task allows an answer.
 */
package ck

import a8.InvitationDetailTask
import android.os.Bundle
import android.provider.CalendarContract.Attendees
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.samsung.android.app.calendar.activity.InvitationDetailActivity
import com.samsung.android.calendar.R

/**
 * Shows a meeting invitation (title, time, calendar, location, organizer, attendees with their
 * answers) and lets the user accept, answer tentatively or decline it.
 */
class InvitationDetailFragment : Fragment() {
    /**
     * Set by bind or taken from the host activity; the button clicks do nothing while it is null.
     */
    private var task: InvitationDetailTask? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_invitation_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<Button>(R.id.response_accept).setOnClickListener { task?.respond(InvitationDetailTask.ACCEPTED) }
        view.requireViewById<Button>(R.id.response_tentative).setOnClickListener { task?.respond(InvitationDetailTask.TENTATIVE) }
        view.requireViewById<Button>(R.id.response_decline).setOnClickListener { task?.respond(InvitationDetailTask.DECLINED) }
        if (task == null) {
            // This only fills a missing task, so a task passed to bind before the view existed is
            // kept; a detached fragment gives null here.
            task = ((activity as InvitationDetailActivity?)?.controller?.task) as InvitationDetailTask?
        }
        // Binds only when an invitation is already loaded; otherwise the layout stays as inflated
        // until bind is called.
        task?.let { if (it.invitation != null) bind(it) }
    }

    fun bind(task: InvitationDetailTask) {
        this.task = task
        // Before the view exists, bind only stores the task, and onViewCreated binds it later.
        val root = view ?: return
        val invitation = task.invitation
        val title = root.requireViewById<TextView>(R.id.invitation_title)
        if (invitation == null) {
            // A missing invitation changes only the title; the other fields and the buttons keep
            // their earlier state.
            title.setText(R.string.invitation_not_found)
            return
        }
        title.text = invitation.title.orEmpty().ifEmpty { getString(R.string.invitation_no_title) }
        // All-day invitations show dates only. Others also show times, for example a date with
        // 9:00–10:00.
        val flags = if (invitation.allDay) DateUtils.FORMAT_SHOW_DATE else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        root.requireViewById<TextView>(R.id.invitation_time).text =
            DateUtils.formatDateRange(requireContext(), invitation.begin, invitation.end, flags)
        root.requireViewById<TextView>(R.id.invitation_calendar).text = invitation.calendarName.orEmpty()
        root.requireViewById<TextView>(R.id.invitation_location).text = invitation.location.orEmpty()
        root.requireViewById<TextView>(R.id.invitation_organizer).text = invitation.organizer.orEmpty()
        val list = root.requireViewById<LinearLayout>(R.id.invitation_attendees)
        // The rows are cleared first so that a repeated bind does not add the attendees twice.
        list.removeAllViews()
        for (attendee in invitation.attendees) {
            val row = TextView(requireContext())
            // The name is used unless it is null or empty; then the email is used, and if that is
            // null, an empty string.
            row.text = getString(R.string.invitation_attendee_row, attendee.name?.ifEmpty { null } ?: attendee.email.orEmpty(),
                getString(statusLabel(attendee.status)))
            list.addView(row)
        }
        val self = invitation.self
        // If the user is not among the attendees, the not-invited text is shown instead of a
        // status.
        root.requireViewById<TextView>(R.id.invitation_status).setText(
            if (self == null) R.string.invitation_not_invited else statusLabel(self.status)
        )
        // One flag from the task enables or disables all three buttons together.
        val enabled = task.canRespond()
        for (id in intArrayOf(R.id.response_accept, R.id.response_tentative, R.id.response_decline)) {
            root.requireViewById<View>(id).isEnabled = enabled
        }
    }

    fun showResponseFailed() {
        // Does nothing once the fragment has no context.
        context?.let { Toast.makeText(it, R.string.invitation_response_failed, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        @JvmStatic
        fun statusLabel(status: Int): Int = when (status) {
            Attendees.ATTENDEE_STATUS_ACCEPTED -> R.string.invitation_accepted
            Attendees.ATTENDEE_STATUS_TENTATIVE -> R.string.invitation_tentative
            Attendees.ATTENDEE_STATUS_DECLINED -> R.string.invitation_declined
            else -> R.string.invitation_no_response
        }
    }
}
