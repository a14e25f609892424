package com.android.calendar.agenda;

import android.content.Context;

/**
 * The pick list of events (queryType 1; 2 would be tasks, 3 both). Tasks belong to the separate
 * reminder app here, so every type lists the calendar's events; a multiple-choice list shows a
 * check box on its rows while the screen's selection mode runs.
 */
public class EventPickAdapter extends PickListAdapter {
    public final int queryType;
    public final boolean multipleChoice;

    public EventPickAdapter(Context context, AgendaListView listView, int queryType, boolean multipleChoice) {
        super(context, listView);
        this.queryType = queryType;
        this.multipleChoice = multipleChoice;
    }

    @Override
    public int getActionModeFlag() {
        return multipleChoice ? super.getActionModeFlag() : super.getActionModeFlag() & ~4;
    }
}
