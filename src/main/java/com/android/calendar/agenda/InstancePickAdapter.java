package com.android.calendar.agenda;

import android.app.Activity;

/**
 * The pick list of event occurrences (instance pick mode): each row is one occurrence, and the
 * picked one carries its own begin and end.
 */
public class InstancePickAdapter extends EventPickAdapter {
    public InstancePickAdapter(Activity activity, AgendaListView listView, int queryType, boolean multipleChoice) {
        super(activity, listView, queryType, multipleChoice);
        instancePickMode = true;
    }
}
