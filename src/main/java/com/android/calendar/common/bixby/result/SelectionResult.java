package com.android.calendar.common.bixby.result;

import androidx.core.util.Pair;

/** The events and tasks chosen for the voice assistant: how they are shared (type) and their ids (events, tasks). */
public class SelectionResult {
    public final int type;
    public final Pair<long[], long[]> ids;

    public SelectionResult(int type, Pair<long[], long[]> ids) {
        this.type = type;
        this.ids = ids;
    }
}
