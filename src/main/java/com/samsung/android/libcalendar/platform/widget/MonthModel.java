package com.samsung.android.libcalendar.platform.widget;

import com.samsung.android.calendar.R;

/**
 * What a month widget drawn by its controller is: its id, its layout and the actions its views
 * send to its provider (arrows, a day, the title).
 */
public class MonthModel {
    protected int widgetId;

    public MonthModel(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getLayoutId() {
        return R.layout.widget_simple_month;
    }

    public String getPrevAction() {
        return "com.samsung.android.calendar.ACTION_PREV_MONTH";
    }

    public String getNextAction() {
        return "com.samsung.android.calendar.ACTION_NEXT_MONTH";
    }

    public String getDateSelectAction() {
        return "com.samsung.android.calendar.ACTION_DATE_SELECT";
    }

    /** The title opens the app on the selected day. */
    public String getLaunchAction() {
        return "com.samsung.android.calendar.ACTION_LAUNCH_APP";
    }
}
