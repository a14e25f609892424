package com.android.calendar.event;

/** What the old editor's host listens to; the editor calls nothing of it. */
public interface EditEventListener {
}
