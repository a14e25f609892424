package com.samsung.android.app.calendar.view.timeline.util;

/** What accessibility services are told about one cell. */
public class CellInfo {
    public final String description;
    public final boolean selected;

    public CellInfo(String description, boolean selected) {
        this.description = description;
        this.selected = selected;
    }
}
