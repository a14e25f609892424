package com.samsung.android.app.mvp.contract.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.libcalendar.platform.data.EventData;
import com.samsung.android.libcalendar.platform.data.MonthData;
import com.samsung.android.libcalendar.platform.data.MonthDate;
import com.samsung.android.libcalendar.platform.data.MonthEvents;
import com.samsung.android.libcalendar.platform.data.WidgetConfig;
import com.samsung.android.libcalendar.platform.widget.MonthModel;

import common.ActivityStarter;
import intents.IntentFactory;

/**
 * Drives one month widget drawn from a [MonthModel]: it reads the widget's state and the events of
 * the shown weeks from its data provider, moves between months, selects days, and hands the
 * widget's views to the widget host.
 */
public class MonthWidgetController<D extends MonthDate, E extends MonthEvents, V extends EventData, C extends WidgetConfig> {
    private final Context context;
    private final MonthModel model;
    private final MonthWidgetDataProvider<E, V, C> dataProvider;
    private final ComponentName provider;
    private C config;
    private E events;

    /** [force]: the events are read at once (otherwise on [refresh]). */
    public MonthWidgetController(Context context, MonthModel model, MonthWidgetDataProvider<E, V, C> dataProvider,
            ComponentName provider, boolean force) {
        this.context = context;
        this.model = model;
        this.dataProvider = dataProvider;
        this.provider = provider;
        config = dataProvider.loadConfig();
        if (force) {
            refresh();
        }
    }

    public void setAppWidgetId(int appWidgetId) {
        model.setWidgetId(appWidgetId);
    }

    /** The selected day (today when none was chosen). */
    public MonthDate getSelectedDate() {
        return config.selectedDay == 0 ? MonthDate.today() : new MonthDate(config.selectedDay);
    }

    /** Reads the widget's settings and the shown weeks' events again. */
    public void refresh() {
        config = dataProvider.loadConfig();
        events = dataProvider.loadEvents(getSelectedDate());
    }

    /**
     * Shows the month [months] away: its 1st selected, or today when that is the current month.
     */
    public void moveMonth(int months) {
        MonthDate target = getSelectedDate().firstOfMonth(months);
        MonthDate today = MonthDate.today();
        select(target.isSameMonth(today) ? today : target);
        refresh();
        update(null, null);
    }

    /**
     * A day was tapped ([millis] -1: today). A day with events, or the day already selected,
     * opens the app on it; another day is selected.
     */
    public void selectDate(long millis, boolean hasEvent) {
        MonthDate day = millis == -1 ? MonthDate.today() : new MonthDate(MonthDate.julianDay(millis, false));
        if (hasEvent || day.getJulianDay() == getSelectedDate().getJulianDay()) {
            Intent intent = IntentFactory.getLaunchPendingIntent(day.getMillis(), context);
            intent.putExtra("widget_type", 1);
            ActivityStarter.startActivityFromWidget(context, intent);
            return;
        }
        boolean otherMonth = !day.isSameMonth(getSelectedDate());
        select(day);
        if (otherMonth || events == null) {
            refresh();
        }
        update(null, null);
    }

    private void select(MonthDate day) {
        config.selectedDay = day.getJulianDay() == MonthDate.today().getJulianDay() ? 0 : day.getJulianDay();
        dataProvider.saveConfig(config);
    }

    /** Draws the widget: [date]'s month (default the selected day's) with [events] (default those read last). */
    public void update(D date, E events) {
        MonthDate shown = date != null ? date : getSelectedDate();
        MonthEvents shownEvents = events != null ? events : this.events;
        if (shownEvents == null) {
            shownEvents = dataProvider.loadEvents(shown);
        }
        MonthData month = new MonthData(shown, shownEvents, MonthDate.today().getJulianDay());
        AppWidgetManager.getInstance(context).updateAppWidget(model.getWidgetId(),
                MonthWidgetView.build(context, model, provider, month, config));
    }
}
