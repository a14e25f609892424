package com.android.calendar.event.invitation.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import executor.ThreadPool;

/**
 * One invitation: the event's title, time, organizer and guests with their answers, and the
 * buttons with which the user answers it (the user's own guest row, the calendar's owner account).
 */
public class InvitationFragment extends Fragment {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private long eventId;
    private long begin;
    private long end;
    private String ownerAccount;

    public static InvitationFragment newInstance(long eventId, long begin, long end) {
        InvitationFragment fragment = new InvitationFragment();
        Bundle args = new Bundle();
        args.putLong("event_Id", eventId);
        args.putLong("start_time", begin);
        args.putLong("end_time", end);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        eventId = args.getLong("event_Id", -1);
        begin = args.getLong("start_time");
        end = args.getLong("end_time");
        View root = inflater.inflate(R.layout.invitation_fragment, container, false);
        root.findViewById(R.id.invitation_accept).setOnClickListener(v -> respond(Attendees.ATTENDEE_STATUS_ACCEPTED));
        root.findViewById(R.id.invitation_maybe).setOnClickListener(v -> respond(Attendees.ATTENDEE_STATUS_TENTATIVE));
        root.findViewById(R.id.invitation_decline).setOnClickListener(v -> respond(Attendees.ATTENDEE_STATUS_DECLINED));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The activity closes the screen when the request is refused (request 1).
                activity.requestPermissions(PERMISSIONS, 1);
                return;
            }
        }
        load();
    }

    private void load() {
        ContentResolver resolver = getActivity().getContentResolver();
        ThreadPool.background.execute(() -> {
            String title = null;
            String organizer = null;
            String owner = null;
            try (Cursor c = resolver.query(Events.CONTENT_URI, new String[]{Events.TITLE, Events.ORGANIZER, Events.OWNER_ACCOUNT},
                    Events._ID + "=?", new String[]{Long.toString(eventId)}, null)) {
                if (c != null && c.moveToFirst()) {
                    title = c.getString(0);
                    organizer = c.getString(1);
                    owner = c.getString(2);
                }
            }
            StringBuilder guests = new StringBuilder();
            int selfStatus = Attendees.ATTENDEE_STATUS_NONE;
            try (Cursor c = resolver.query(Attendees.CONTENT_URI, new String[]{Attendees.ATTENDEE_NAME,
                            Attendees.ATTENDEE_EMAIL, Attendees.ATTENDEE_STATUS},
                    Attendees.EVENT_ID + "=?", new String[]{Long.toString(eventId)}, null)) {
                while (c != null && c.moveToNext()) {
                    String name = c.getString(0) == null || c.getString(0).isEmpty() ? c.getString(1) : c.getString(0);
                    if (c.getString(1) != null && c.getString(1).equalsIgnoreCase(owner)) {
                        selfStatus = c.getInt(2);
                    }
                    guests.append(name).append(" (").append(statusText(c.getInt(2))).append(")\n");
                }
            }
            String shownTitle = title;
            String shownOrganizer = organizer;
            String shownOwner = owner;
            int shownStatus = selfStatus;
            View root = getView();
            if (root != null) {
                root.post(() -> show(shownTitle, shownOrganizer, shownOwner, guests.toString().trim(), shownStatus));
            }
        });
    }

    private void show(String title, String organizer, String owner, String guests, int selfStatus) {
        View root = getView();
        if (root == null || getActivity() == null) {
            return;
        }
        ownerAccount = owner;
        ((TextView) root.findViewById(R.id.invitation_title)).setText(title == null ? getString(R.string.invitation_not_found) : title);
        ((TextView) root.findViewById(R.id.invitation_time)).setText(
                DateUtils.formatDateRange(getActivity(), begin, end, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        ((TextView) root.findViewById(R.id.invitation_organizer)).setText(organizer == null ? "" : getString(R.string.invitation_organizer, organizer));
        ((TextView) root.findViewById(R.id.invitation_guests)).setText(guests);
        ((TextView) root.findViewById(R.id.invitation_response)).setText(statusText(selfStatus));
    }

    private String statusText(int status) {
        switch (status) {
            case Attendees.ATTENDEE_STATUS_ACCEPTED:
                return getString(R.string.invitation_accepted);
            case Attendees.ATTENDEE_STATUS_DECLINED:
                return getString(R.string.invitation_declined);
            case Attendees.ATTENDEE_STATUS_TENTATIVE:
                return getString(R.string.invitation_tentative);
            default:
                return getString(R.string.invitation_no_response);
        }
    }

    /** Writes the user's answer into their own guest row of the event, then shows the invitation again. */
    private void respond(int status) {
        if (ownerAccount == null) {
            return;
        }
        ContentResolver resolver = getActivity().getContentResolver();
        String owner = ownerAccount;
        ThreadPool.background.execute(() -> {
            ContentValues values = new ContentValues();
            values.put(Attendees.ATTENDEE_STATUS, status);
            resolver.update(Attendees.CONTENT_URI, values, Attendees.EVENT_ID + "=? AND " + Attendees.ATTENDEE_EMAIL + "=?",
                    new String[]{Long.toString(eventId), owner});
            View root = getView();
            if (root != null) {
                root.post(this::load);
            }
        });
    }
}
