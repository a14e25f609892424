package com.samsung.android.libcalendar.platform.widget;

/** The simple month widget: its arrows and days send the simple widget's own actions. */
public class SimpleMonthModel extends MonthModel {
    public SimpleMonthModel(int widgetId) {
        super(widgetId);
    }

    @Override
    public String getPrevAction() {
        return "com.samsung.android.calendar.ACTION_PREV_MONTH_SIMPLE";
    }

    @Override
    public String getNextAction() {
        return "com.samsung.android.calendar.ACTION_NEXT_MONTH_SIMPLE";
    }

    @Override
    public String getDateSelectAction() {
        return "com.samsung.android.calendar.ACTION_DATE_SELECT_SIMPLE";
    }
}
