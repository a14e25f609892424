package com.android.calendar.event;

/** What the old editor's view hands changes to; the editor calls nothing of it. */
public interface EditViewListener {
}
