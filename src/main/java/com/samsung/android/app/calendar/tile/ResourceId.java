package com.samsung.android.app.calendar.tile;

/** The ids the tiles' layouts name their images by, as their resource requests map them. */
enum ResourceId {
    CALENDAR_ICON("calendar_icon"),
    SUMMARY_MORE_ICON("summary_more_icon"),
    MONTH_BITMAP("month_bitmap");

    private final String id;

    ResourceId(String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }
}
