/*
 * Receives broadcasts that ask the calendar widgets handled here to redraw, and rebuilds a
 * WidgetTask for each kind requested. onReceive reads the action and the type extra, then
 * refreshes either all three kinds (month, month01 and clock_month) or only the one named. Each
 * refresh method creates a new task, fills in its data source, week or package data, preferences
 * loaded for the current time and an updater, then executes it. The task is kept in a field, so
 * each new broadcast replaces the previous reference.
 */
package com.samsung.android.app.calendar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import widgettask.WidgetTask;

import dv.ObservableCreator;

import updater.WidgetUpdater;

import loaders.WidgetLoader;

import loaders.WidgetSubscriber;

import text.StringUtils;

import qs.Logger;

import widgetdata.WidgetDataSource;

import widgetutil.WidgetUtils;

import preferences.WeekStartUtils;

import week.WeekConfig;

import week.WeekDays;

import resolver.WeatherAppPackages;

import time.ZonedTime;

import prefs.PreferenceHelper;

import com.samsung.android.rubin.sdk.module.fence.a_2;

public class AodCalendarReceiver extends BroadcastReceiver {
    public static final int DEFAULT_TYPE = 0;
    public Context appContext;
    public WidgetTask month01Task;
    public WidgetTask monthTask;
    public WidgetTask clockMonthTask;
    public String type;

    public AodCalendarReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("AodCalendarReceiver", "onReceive action : " + action);
        // appContext is reassigned on every broadcast and passed to whichever refresh methods run.
        appContext = WidgetUtils.getWidgetContext(context);
        type = intent.getStringExtra("type");
        a_2.appendAndLog(new StringBuilder("Type : "), type, "AodCalendarReceiver");
        // "all", a week start change and a holiday update refresh every widget kind
        boolean refreshAll = "all".equals(type)
                || ("com.sec.android.intent.CHANGE_SHARE".equals(action)
                        && "preferences_week_start_day".equals(intent.getStringExtra("key")))
                || "com.samsung.android.calendar.HOLIDAY_DATA_CHANGED".equals(action);
        // For example, action CHANGE_SHARE with key preferences_week_start_day refreshes all three
        // kinds even when the type extra is absent; the early return keeps the single-type checks
        // below from refreshing one kind a second time.
        if (refreshAll) {
            refreshMonthWidget(appContext);
            refreshMonth01Widget(appContext);
            refreshClockMonthWidget(appContext, "clock_month");
            return;
        }
        if ("month".equals(type)) {
            refreshMonthWidget(appContext);
        } else if ("clock_month".equals(type)) {
            refreshClockMonthWidget(appContext, type);
        } else if ("com.samsung.android.app.aodservice.REMOTEVIEWS_REQUEST".equals(action)
                && "calendar".equals(intent.getStringExtra("target"))) {
            // A REMOTEVIEWS_REQUEST aimed at target calendar refreshes only month01, and any other
            // type on that request is silently ignored; only broadcasts matching none of the
            // branches reach the invalid-target log.
            if ("month01".equals(type)) {
                refreshMonth01Widget(appContext);
            }
        } else {
            Logger.debug("AodCalendarReceiver", "Invalid target : " + intent.getStringExtra("target"));
        }
    }

    public final void refreshMonth01Widget(Context context) {
        WidgetTask task = new WidgetTask(10);
        // The task is stored in the field before it is configured, so the later month01Task reads
        // for preferences, updater and loader all refer to this same object.
        month01Task = task;
        task.dataSource = new WidgetDataSource(context, "month01", 0);
        WeekDays weekDays = new WeekDays(context);
        int[] colors = new int[3];
        WeekConfig weekConfig = new WeekConfig(context);
        weekDays.config = weekConfig;
        int firstDayOfWeek = WeekStartUtils.getInstance(context).firstDayOfWeek;
        String weekendSetting = StringUtils.getWeekendSetting(context);
        // The three base colors go in the fixed order weekday, Saturday, Sunday; buildDayColors
        // combines them with the weekend setting and first day of week, and seven entries are
        // copied, so both the returned array and dayColors must hold at least seven.
        colors[0] = weekConfig.weekdayColor;
        colors[1] = weekConfig.saturdayColor;
        colors[2] = weekConfig.sundayColor;
        System.arraycopy(StringUtils.buildDayColors(weekendSetting, colors, firstDayOfWeek), 0, weekDays.dayColors, 0, 7);
        task.weekDays = weekDays;
        month01Task.preferences = PreferenceHelper.load(context, ZonedTime.now());
        month01Task.updater = new WidgetUpdater(context, 3);
        WidgetTask loadTask = month01Task;
        // month01 is the only kind here that also wires a WidgetLoader to a WidgetSubscriber
        // holding this receiver, and this is set up before execute is called on the task.
        ObservableCreator.create(new WidgetLoader(loadTask, 2)).observe(new WidgetSubscriber(this, 11));
        month01Task.execute();
    }

    public final void refreshClockMonthWidget(Context context, String widgetName) {
        // The clock_month and month refreshes differ only in the data source name and index, and
        // in which WeatherAppPackages lookup, with which boolean, fills weekDays and extraSource.
        clockMonthTask = new WidgetTask(10);
        clockMonthTask.dataSource = new WidgetDataSource(context, widgetName, 1);
        clockMonthTask.weekDays = WeatherAppPackages.getWeatherPackage(context, true);
        clockMonthTask.extraSource = WeatherAppPackages.getWeatherPackage(context, false);
        clockMonthTask.preferences = PreferenceHelper.load(context, ZonedTime.now());
        clockMonthTask.updater = new WidgetUpdater(context, 3);
        clockMonthTask.execute();
    }

    public final void refreshMonthWidget(Context context) {
        monthTask = new WidgetTask(10);
        monthTask.dataSource = new WidgetDataSource(context, "month", 2);
        monthTask.weekDays = WeatherAppPackages.getOtherPackage(context, false);
        monthTask.extraSource = WeatherAppPackages.getOtherPackage(context, true);
        monthTask.preferences = PreferenceHelper.load(context, ZonedTime.now());
        monthTask.updater = new WidgetUpdater(context, 3);
        monthTask.execute();
    }
}
