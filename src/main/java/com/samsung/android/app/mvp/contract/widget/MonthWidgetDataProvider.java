package com.samsung.android.app.mvp.contract.widget;

import com.samsung.android.libcalendar.platform.data.MonthDate;

/**
 * Where a month widget's controller reads from: the events [E] (of [V]s) of a month's weeks, and
 * the widget's settings and state [C], which it also keeps.
 */
public interface MonthWidgetDataProvider<E, V, C> {
    E loadEvents(MonthDate month);

    C loadConfig();

    void saveConfig(C config);
}
