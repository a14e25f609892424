package com.android.calendar.detail;

import android.content.Context;
import android.provider.CalendarContract.Attendees;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calendar.event.AvatarCache;
import com.android.calendar.event.EventViewUtils;
import com.samsung.android.calendar.R;

import java.util.ArrayList;

import app.calendar.meeting.AttendeePhotoLoader;
import app.calendar.meeting.AttendeesController;
import app.calendar.meeting.MeetingInvitationFragment;
import app.compat.EventModel;

/**
 * The attendee list of the old meeting invitation screen (meeting_invitation_fragment's
 * attendee_list): the user's own answer, which opens the fragment's response choice, then the
 * attendees grouped by their answer, each group a header with its count and its rows
 * (AttendeesController).
 */
public class MeetingInvitationAttendeesView extends LinearLayout {
    /** The answers the attendees are grouped by, in the order the groups are shown. */
    private static final int[] GROUPS = {
            Attendees.ATTENDEE_STATUS_ACCEPTED,
            Attendees.ATTENDEE_STATUS_TENTATIVE,
            Attendees.ATTENDEE_STATUS_DECLINED,
            Attendees.ATTENDEE_STATUS_NONE,
    };

    private final SparseArray<AttendeesController> controllers = new SparseArray<>();
    private MeetingInvitationFragment fragment;
    private View responseRow;
    private TextView responseValue;

    public MeetingInvitationAttendeesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(MeetingInvitationFragment fragment, Context context) {
        this.fragment = fragment;
        removeAllViews();
        controllers.clear();
        responseRow = LayoutInflater.from(context).inflate(R.layout.meeting_invitation_response, this, false);
        responseValue = responseRow.findViewById(R.id.response_value);
        responseRow.setOnClickListener(fragment.responseClickListener);
        responseRow.setVisibility(GONE);
        addView(responseRow);
        for (int status : GROUPS) {
            AttendeesController controller = new AttendeesController(this, context, status);
            addView(controller.getHeaderView());
            addView(controller.getListView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            controllers.put(status, controller);
            // Empty groups hide their header until attendees come.
            controller.updateLayout();
        }
    }

    public MeetingInvitationFragment getFragment() {
        return fragment;
    }

    /**
     * Puts each attendee into the group of its answer (invited and unknown answers count as none);
     * the own answer shows where the user has an attendee row.
     */
    public void setAttendees(ArrayList attendees) {
        for (int status : GROUPS) {
            controllers.get(status).clear();
        }
        for (Object item : attendees) {
            EventModel.Attendee attendee = (EventModel.Attendee) item;
            AttendeesController controller = controllers.get(attendee.status);
            if (controller == null) {
                controller = controllers.get(Attendees.ATTENDEE_STATUS_NONE);
            }
            controller.addAttendee(attendee);
        }
        for (int status : GROUPS) {
            controllers.get(status).updateLayout();
        }
        if (fragment.selfAttendeeId != -1) {
            responseValue.setText(EventViewUtils.getResponseLabel(getContext(), fragment.selfStatus));
            responseRow.setVisibility(VISIBLE);
        } else {
            responseRow.setVisibility(GONE);
        }
    }

    /** A picture the image cache service sent for a row replaces the row's picture. */
    public void refreshAvatar(AvatarCache.AvatarEntry entry) {
        if (entry.view == null) {
            return;
        }
        entry.photo = entry.drawable;
        AttendeePhotoLoader.bindAttendee(entry);
    }
}
