/*
 * Builds a small, non-interactive calendar preview for a settings screen. The constructor reads a
 * week count and a header flag from XML attributes, rebuilds the shared appearance, and then
 * stacks three views vertically: an optional date header, a day-of-week strip and a grid. The grid
 * is anchored near a fixed Julian day, and loadSampleEvents fills it with a hard-coded set of
 * sample events. refresh reapplies the text-size and appearance settings and then reloads those
 * samples. The background task of the previous sample set is disposed before a new one is made,
 * and again when the view leaves its window.
 */
package com.samsung.android.app.calendar.view.settings;

import al.SampleEventData;
import al.TaskInfoCallback;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.QuickAddStyleables;

import com.samsung.android.app.calendar.view.month.MonthDayOfWeekView;
import com.samsung.android.calendar.R;

import ik.BaseMonthGridView;
import ik.MonthDrawConfig;
import ik.MonthGridView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jw.AppTrace;

import qs.ActivityUtils;
import qs.Logger;

import sp.Appearance;
import sp.AppearanceManager;
import sp.LayoutMode;

import uv.DeviceModel;
import uv.WeekStartUtils;

import vt.ScheduledTaskInfo;

import xx.EventItem;

import a8.BnrTask;

import b0.SettingsConverter;

import bu.ConfigCache;

import ev.DatePeriod;

import g40.MonthEventBuilder;

import iz.TaskLoader;

import lv.DeviceTypeUtils;

import pz.ColorParser;

import qs.MotionUtils;

import sv.TimezoneUtils;

import xb.AppearanceFactory;

import xz.ZonedTime;

public class MonthPreview extends LinearLayout {
    public final String logTag;
    public final MonthDayOfWeekView dayOfWeekView;
    /**
     * Current sample set. Each loadSampleEvents call replaces it, and its bnrTask is disposed when
     * it is replaced and in onDetachedFromWindow.
     */
    public SampleEventData sampleData;
    public final MonthGridView monthView;
    /**
     * Number of week rows in the grid. A value of 1 anchors one week on a computed day. Any larger
     * value starts the grid at the month's first day and halves the cell height in
     * getVisibleEventCount.
     */
    public int weekCount;
    /**
     * Shared drawing config that receives the animation-disabled flag and, on some devices, the
     * docked state.
     */
    public final MonthDrawConfig weekHelper;
    public boolean showHeader;

    public MonthPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        logTag = "MonthPreview";
        weekCount = 1;
        showHeader = false;

        // Attribute index 1 is the week count (default 1) and index 0 is the header flag (default
        // false), so the field values assigned just above are always overwritten. The array must
        // be recycled after it is read.
        TypedArray attrArr = context.obtainStyledAttributes(attrs, QuickAddStyleables.MonthPreview);
        weekCount = attrArr.getInteger(1, 1);
        showHeader = attrArr.getBoolean(0, false);
        attrArr.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // Keep the palette that was already chosen, if any
        AppearanceManager instance = AppearanceManager.instance;
        int beforePallet = instance.appearance.palette;
        Appearance newAppearance = AppearanceFactory.create(getContext());
        // A palette of 0 counts as unset, so the new default palette is kept; any other palette
        // survives the rebuild.
        if (beforePallet != 0) {
            newAppearance.palette = beforePallet;
        }
        instance.appearance = newAppearance;
        this.weekHelper = new MonthDrawConfig(context);

        DeviceTypeUtils.isTawDevice(context);

        if (DeviceTypeUtils.isTablet() || DeviceModel.isSupportedModel()) {
            MotionUtils.isPowerSaveMode(context);
        }

        // Copies the system animation setting into the draw config before the grid that uses it is
        // created.
        boolean animationDisabled = ActivityUtils.isAnimationDisabled(context);
        this.weekHelper.animationDisabled = animationDisabled;

        // The docked state is only pushed into the config when isTawDevice holds for this context.
        if (DeviceTypeUtils.isTawDevice(context)) {
            this.weekHelper.setDocked(ActivityUtils.isDocked(getContext()));
        }

        ZonedTime zonedTime = ZonedTime.now();
        // Pins the preview to a fixed Julian day instead of today. The sample events in
        // loadSampleEvents use Julian days close to it, so they show near the anchored dates.
        zonedTime.setJulianDay(2460076);

        // Works on a copy, so zonedTime stays unchanged. The copy moves to day 1 of the same month
        // and serves both as the header text source and as the grid anchor.
        ZonedTime todayZonedTime = zonedTime.copy();
        todayZonedTime.setDayOfMonth(1);

        // The header is added only when the showHeader attribute is set, so it always sits above
        // the day-of-week strip. It is a centered, uppercased 21dp title formatted from the
        // month's first day.
        if (this.showHeader) {
            TextView dateHeaderTextView = new TextView(context);
            dateHeaderTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.0f);
            dateHeaderTextView.setTypeface((Typeface) ConfigCache.INSTANCE.get().typeface);
            dateHeaderTextView.setTextColor(getResources().getColor(R.color.theme_text_color));
            dateHeaderTextView.setGravity(Gravity.CENTER);
            dateHeaderTextView.setText(AppTrace.formatDate(todayZonedTime.getMillis(), 1, true).toUpperCase());
            LayoutParams dateHeaderLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dateHeaderLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.settings_calendar_style_preview_date_header_bottom_margin);
            addView(dateHeaderTextView, dateHeaderLayoutParams);
        }

        MonthDayOfWeekView monthDayOfWeekView = new MonthDayOfWeekView(context);

        monthDayOfWeekView.dayColors = new int[0];
        monthDayOfWeekView.dayLabels = new String[0];
        monthDayOfWeekView.dayNames = new String[0];
        monthDayOfWeekView.textPaint = new TextPaint();
        monthDayOfWeekView.disposables = new CompositeDisposable();

        monthDayOfWeekView.isLoaded = true;

        // The fields above are assigned directly before initPaint and loadConfig run on this view.
        monthDayOfWeekView.initPaint();
        monthDayOfWeekView.loadConfig();

        this.dayOfWeekView = monthDayOfWeekView;
        int height;
        Resources resources = getResources();

        int startDay = WeekStartUtils.getTextSizeLevel(context);

        // Strip height follows the text-size level: -2 picks the extra-small dimension, -1 the
        // small one, and any other level the default. refresh repeats this mapping, so both places
        // must change together.
        if (startDay == -2) {
            height = resources.getDimensionPixelSize(R.dimen.month_header_height_extra_small);
        } else if (startDay == -1) {
            height = resources.getDimensionPixelSize(R.dimen.month_header_height_small);
        } else {
            height = resources.getDimensionPixelSize(R.dimen.month_header_height);
        }
        addView(this.dayOfWeekView, LayoutParams.MATCH_PARENT, height);


        this.monthView = new MonthGridView(context, this.weekCount, false);
        this.monthView.setIsPreview(true);
        // With more than one week the grid starts at the month's first day. With a single week it
        // is anchored on the day computed below.
        if (this.weekCount > 1) {
            this.monthView.setMonthFirstDay(todayZonedTime);
        } else {
            // Move the day to the Wednesday of its week
            BaseMonthGridView view = this.monthView;
            // The day moves to day-of-week value 4. A value of 6 gives differ 2 and moves back two
            // days. A value of 1 gives differ 3 and moves forward three days. A value of 4 stays
            // put.
            int differ = Math.abs(todayZonedTime.getDayOfWeek().value - 4);
            if (todayZonedTime.getDayOfWeek().value > 4) {
                todayZonedTime.addDays(-differ);
            } else {
                todayZonedTime.addDays(differ);
            }
            view.setWeekWednesday(todayZonedTime);
        }
        // Excludes the sample grid from accessibility services, so screen readers skip it.
        this.monthView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(this.monthView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Lays the grid out before loadSampleEvents reads its displayed period.
        this.monthView.updateLayout();

        loadSampleEvents();
    }

    /**
     * Estimates how many event rows fit in one day cell. The cell height is the preview's week
     * dimension minus the extra-small header height, halved when more than one week is shown. The
     * result is (cell - day-number height - gap) / (event height + gap), truncated to an int.
     */
    private int getVisibleEventCount() {
        Resources resources = getResources();
        Context context = getContext();

        int insetEventPaddingBottom = resources.getDimensionPixelSize(R.dimen.month_header_height_extra_small);


        float density = resources.getDisplayMetrics().density;
        float heightFactor = WeekStartUtils.getEventHeightScale(context);
        int heightBase = resources.getInteger(R.integer.widget_month_event_square_height);
        float heightAfterDensity = heightFactor * density;
        // The integer resource is scaled by the text-size factor and the screen density, then
        // truncated to whole pixels. For example, base 18, factor 1.0 and density 2.75 give 49.5,
        // which is stored as 49.
        float eventHeight = (int) (heightBase * heightAfterDensity);

        float eventMargin = resources.getDimensionPixelSize(R.dimen.month_event_gap);

        int startDay = WeekStartUtils.getTextSizeLevel(context);

        int headerHeight;


        if (startDay == -2) {
            headerHeight = resources.getDimensionPixelSize(R.dimen.month_day_number_text_height_extra_small);
        } else if (startDay == -1) {
            headerHeight = resources.getDimensionPixelSize(R.dimen.month_day_number_text_height_small);
        } else {
            headerHeight = resources.getDimensionPixelSize(R.dimen.month_day_number_text_height);
        }
        int w1ItemHeight = resources.getDimensionPixelSize(R.dimen.settings_calendar_style_preview_week_1_height);
        int w2ItemHeight = resources.getDimensionPixelSize(R.dimen.settings_calendar_style_preview_week_2_height);
        int weekItemHeight = this.weekCount == 1 ? w1ItemHeight : w2ItemHeight;
        int mMonthItemHeight;
        if (this.weekCount == 1) {
            mMonthItemHeight = (weekItemHeight - insetEventPaddingBottom);
        } else {
            mMonthItemHeight = (weekItemHeight - insetEventPaddingBottom) / 2;
        }

        // Worked example: a cell of 100px, a day-number height of 20px, a 2px gap and 18px events
        // give (100-20-2)/(18+2) = 3.9, and the method returns 3.
        float defaultDay = (mMonthItemHeight - headerHeight - eventMargin) / (eventHeight + eventMargin);
        String log = String.format("MonthPreview visible row count : %f = (%d - %d) / (%f + %f), mWeekCount = %d", defaultDay, mMonthItemHeight, headerHeight, eventHeight, eventMargin, this.weekCount);
        Logger.e(this.logTag, log);

        // A quotient of exactly 1 or less becomes 0, so a cell gets event rows only when more than
        // one fits.
        if (defaultDay <= 1) {
            defaultDay = 0;
        }

        return (int) defaultDay;
    }

    /**
     * Resizes the day-of-week strip with the same text-size mapping the constructor uses. It then
     * rebuilds the shared appearance, lays the grid out again and rebuilds the sample events.
     */
    public final void refresh() {
        if (this.dayOfWeekView != null) {
            LayoutParams layoutParams = (LayoutParams) this.dayOfWeekView.getLayoutParams();
            int height;
            Resources resources = getResources();
            Context context = getContext();


            int startDay = WeekStartUtils.getTextSizeLevel(context);


            if (startDay == -2) {
                height = resources.getDimensionPixelSize(R.dimen.month_header_height_extra_small);
            } else if (startDay == -1) {
                height = resources.getDimensionPixelSize(R.dimen.month_header_height_small);
            } else {
                height = resources.getDimensionPixelSize(R.dimen.month_header_height);
            }
            layoutParams.height = height;
            this.dayOfWeekView.setLayoutParams(layoutParams);
            this.dayOfWeekView.loadConfig();
        }


        // Reload the appearance but keep the current palette and layout mode
        AppearanceManager manager = AppearanceManager.instance;
        int beforePallet = manager.appearance.palette;
        LayoutMode layoutMode = manager.appearance.layoutMode;
        Appearance newAppearance = AppearanceFactory.create(getContext());
        // Unlike the constructor, this copies the palette even when it is 0, and it also carries
        // the layout mode over.
        newAppearance.palette = beforePallet;
        newAppearance.layoutMode = layoutMode;
        manager.appearance = newAppearance;


        if (this.monthView != null) {
            this.monthView.updateLayout();
            // Reloading disposes the previous sample task before the sample data is replaced.
            loadSampleEvents();
        }
    }

    /**
     * Disposes any earlier task and builds new sample data from parallel arrays. Each entry
     * becomes an EventItem with start and end millis, and the items are filtered to the grid's
     * displayed period. The laid-out events, the period's week data and a task-info object are
     * then handed to the grid.
     */
    public final void loadSampleEvents() {
        Context context = getContext();
        SampleEventData sampleData = this.sampleData;
        if (sampleData != null) {
            if (sampleData.bnrTask != null) {
                BnrTask bnrTask = (BnrTask) sampleData.bnrTask;
                bnrTask.dispose();
            }
        }

        SampleEventData sampleData1 = new SampleEventData(0);

        // The titles, start days, end days, all-day flags and colors are parallel arrays: index i
        // in each describes the same event, and the loop reads all of them by the titles array's
        // index. Adding an event means adding an entry at the same position in every array.
        int[] allEventsTitleRes = {
                R.string.moms_birthday,
                R.string.movie,
                R.string.coffee,
                R.string.yoga,
                R.string.study,
                R.string.interview,
                R.string.paybill,
                R.string.dinner,
                R.string.camping};
        int[] allEventStartJulianDay = {
                2460066,
                2460067,

                2460067,
                2460067,
                2460071,
                2460073,
                2460074,
                2460075,
                2460076};
        int[] allEventEndJulianDay = {
                2460066,
                2460067,
                2460067,
                2460067,
                2460071,
                2460073,
                2460074,
                2460075,
                2460078};
        boolean[] allEventAllDay = {
                true,
                true,
                false,
                false,
                true,
                true,
                false,
                false,
                true};
        String[] allEventsColor = {
                "#81AAE7",
                "#B193E7",
                "#8BC34A",
                "#8BC34A",
                "#8BC34A",
                "#8BC34A",
                "#8BC34A",
                "#8BC34A",
                "#8BC34A"};
        String[] allEventColorResourceKeys = {
                "local.event/0/TypeB2",

                "local.event/27/TypeB2",

                "local.event/30/TypeB2",
                "local.event/9/TypeB2",
                "local.food/12/TypeB2",
                "local.activity/32/TypeB2",
                "local.event/23/TypeB2",
                "local.activity/6/TypeB2",
                "local.event/20/TypeB2",
                "local.event/14/TypeB2",
                "local.event/22/TypeB2",
                "local.event/11/TypeB2",
                "local.event/12/TypeB2"};
        // Keys are copied from allEventColorResourceKeys by index, so reordering that array
        // changes which key each sample event receives.
        String[] allEventKets = {
                "",
                allEventColorResourceKeys[3],
                allEventColorResourceKeys[4],
                allEventColorResourceKeys[5],
                allEventColorResourceKeys[7],
                allEventColorResourceKeys[9],
                allEventColorResourceKeys[10],
                "",
                allEventColorResourceKeys[12]};
        int[] preferRows = {
                0,
                2,
                6,
                0,
                0,
                4,
                2};

        sampleData1.titleRes = allEventsTitleRes;
        sampleData1.startDays = allEventStartJulianDay;
        sampleData1.endDays = allEventEndJulianDay;
        sampleData1.allDay = allEventAllDay;
        sampleData1.colors = allEventsColor;
        sampleData1.colorResourceKeys = allEventColorResourceKeys;
        sampleData1.eventKeys = allEventKets;
        sampleData1.preferRows = preferRows;
        sampleData1.context = context;

        // The new task replaces the disposed one. It is disposed again on the next reload or on
        // detach.
        sampleData1.bnrTask = new BnrTask(context, 15);
        this.sampleData = sampleData1;

        MonthGridView monthView = this.monthView;

        DatePeriod fullDatePeriod = monthView.getMonthDisplayedPeriod();

        int visibleEventCount = getVisibleEventCount();
        boolean isShowDeclined = AppearanceManager.instance.appearance.showDeclined;

        BnrTask bnrTask = (BnrTask) sampleData1.bnrTask;
        int[] mEventTitleRes = (int[]) sampleData1.titleRes;
        ArrayList<EventItem> events = new ArrayList<>();
        String timezone = TimezoneUtils.getTimezone(context, false);
        ZonedTime utcNow = ZonedTime.now();
        // Colors are parsed once up front; colors[i] belongs to the title at index i.
        int[] colors = ColorParser.parseColors((String[]) sampleData1.colors);
        // Ids start at 1 and follow the array order.
        int eventId = 1;
        for (int i = 0; i < mEventTitleRes.length; i++) {
            EventItem item = SettingsConverter.createEventItem();
            item.id = (long) eventId++;
            item.title = context.getString(mEventTitleRes[i]);
            item.startDay = ((int[]) sampleData1.startDays)[i];
            item.endDay = ((int[]) sampleData1.endDays)[i];
            item.allDay = ((boolean[]) sampleData1.allDay)[i];
            item.color = colors[i];

            String timezoneString;
            // All-day events are placed in UTC and timed ones in the device timezone. The single
            // ZonedTime is reused for every conversion, so its timezone is reset on each pass
            // before any date is set.
            if (item.allDay) {
                timezoneString = "UTC";
            } else {
                timezoneString = timezone;
            }

            item.timezone = timezoneString;

            item.resourceKey = ((String[]) sampleData1.eventKeys)[i];
            utcNow.setTimezone(timezoneString);
            // Start is midnight of the start day in that zone. End is midnight of the end day plus
            // 3600000 ms, so a single-day event such as index 0 spans 00:00 to 01:00 of its day.
            utcNow.setJulianDay(item.startDay);
            utcNow.setHour(0);
            item.startMillis = utcNow.calendar.getTimeInMillis();
            utcNow.setJulianDay(item.endDay);
            utcNow.setHour(0);
            item.endMillis = utcNow.calendar.getTimeInMillis() + 3600000;
            item.titleInitial = com.bumptech.glide.d_2.getTitleInitial(item.title.charAt(0));
            events.add(item);
        }
        ArrayList eventItems = BnrTask.filterByPeriod(events, fullDatePeriod);
        ArrayList mayBeHiddenEventItems;
        // When declined events are shown, no possibly-hidden list is passed. Otherwise the sample
        // data's events for the period fill that list.
        if (isShowDeclined) {
            mayBeHiddenEventItems = null;
        } else {
            mayBeHiddenEventItems = sampleData1.getEventsInPeriod(context, fullDatePeriod);
        }
        boolean canShowAllDayOverflow = com.bumptech.glide.d_2.isLeftToRight();

        // Lays out the filtered items for weekCount weeks, using the row count from
        // getVisibleEventCount and the left-to-right check as the overflow flag.
        ArrayList eventDatas = MonthEventBuilder.buildEventData(context, eventItems, mayBeHiddenEventItems, fullDatePeriod, this.weekCount, visibleEventCount, true, canShowAllDayOverflow);


        ArrayList weekData = this.sampleData.getEventsInPeriod(getContext(), monthView.getMonthDisplayedPeriod());


        String[] eventKeys = (String[]) sampleData1.colorResourceKeys;

        Context context2 = (Context) sampleData1.context;

        TaskLoader taskBase = MonthEventBuilder.getTaskLoader(context2, true);

        ScheduledTaskInfo newScheduledTaskInfoLiveData = new ScheduledTaskInfo();


        final boolean shouldScheduleTask = DeviceTypeUtils.supportsTasks(context2);

        // Only when tasks are supported are 14 key slots created. All slots stay empty except 1,
        // 2, 3, 7 and 12, which get color-resource keys, and all 14 flags start false. The loader
        // then loads the keys, and TaskInfoCallback gets the result together with this info
        // object.
        if (shouldScheduleTask) {
            ArrayList<List<String>> taskList = new ArrayList<>();
            for (int i2 = 0; i2 < 14; i2++) {
                taskList.add(new ArrayList<>());
            }
            taskList.set(1, new ArrayList<>(Collections.singletonList(eventKeys[0])));
            taskList.set(2, new ArrayList<>(Arrays.asList(eventKeys[1], eventKeys[2])));
            taskList.set(3, new ArrayList<>(Collections.singletonList(eventKeys[6])));
            taskList.set(7, new ArrayList<>(Collections.singletonList(eventKeys[8])));
            taskList.set(12, new ArrayList<>(Collections.singletonList(eventKeys[11])));
            newScheduledTaskInfoLiveData.taskKeys = taskList;
            Boolean[] trueFlags = new Boolean[14];
            Arrays.fill(trueFlags, Boolean.FALSE);
            newScheduledTaskInfoLiveData.flags = Arrays.asList(trueFlags);
            taskBase.load(eventKeys).subscribe(new TaskInfoCallback(0, sampleData1, newScheduledTaskInfoLiveData));
        }



        monthView.setEvents(eventDatas, weekData, monthView.getMonthDisplayedPeriod());
        // The info object is given to the grid whether or not a task load was started.
        monthView.setTaskInfo(newScheduledTaskInfoLiveData);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.sampleData != null) {
            SampleEventData sampleData = this.sampleData;
            if (sampleData.bnrTask != null) {
                BnrTask task = (BnrTask) sampleData.bnrTask;
                task.dispose();
            }
        }
    }
}
