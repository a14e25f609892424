package com.samsung.android.calendar;

import android.net.Uri;

import com.android.calendar.widget.common.WidgetData;

/** Where the calendar provider keeps tasks beside events. */
public final class TaskAttributes {
    private TaskAttributes() {
    }

    public static final class Tasks {
        /** The provider's task table. */
        public static final Uri CONTENT_URI = WidgetData.TASKS_URI;

        private Tasks() {
        }
    }
}
