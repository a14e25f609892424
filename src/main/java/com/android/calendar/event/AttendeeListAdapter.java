package com.android.calendar.event;

import android.graphics.drawable.Drawable;

import app.compat.EventModel;

/** The old editor's attendee rows. */
public class AttendeeListAdapter {
    /** One row: the attendee and its photo (null: none loaded). */
    public static class AttendeeItem {
        public final EventModel.Attendee attendee;
        public Drawable photo;

        public AttendeeItem(EventModel.Attendee attendee, Drawable photo) {
            this.attendee = attendee;
            this.photo = photo;
        }
    }
}
