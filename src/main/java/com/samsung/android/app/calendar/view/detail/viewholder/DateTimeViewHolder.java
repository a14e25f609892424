/*
 * Runs an editor row with an event's start and end date and time, an all-day switch and two inline
 * pickers. Values arrive through loadState, onEventInfoLoaded, applyExtras or a TimeRange. They
 * live in startCalendar/endCalendar with millis snapshots and timeZone, and leave through
 * saveState and listeners. A tap on one of the four texts is debounced and may wait for the
 * keyboard to hide. It then reaches switchPicker, which opens, switches or closes pickers under a
 * transition and records datePickerStatus. Picker callbacks pass through applyStartSelection or
 * applyEndSelection, which move the other end when the two would cross.
 */
package com.samsung.android.app.calendar.view.detail.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.PathInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import accessibility.AccessibilityUtils;


import cache.FormatCache;

import calendartype.CalendarType;

import callback.Callback;

import com.samsung.android.calendar.R;

import common.DeviceUtils;
import common.LocaleUtils;
import common.ScreenUtils;
import common.StringUtils;

import date.SolarDate;

import defaults.DefaultTime;

import event.EventInfo;

import factory.TimeFactory;

import feature.FeatureUtils;

import font.FontManager;

import format.DateTimeTextFormatter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Optional;

import lunar.LunarUtils;

import parser.DateParser;

import range.TimeRange;

import theme.ThemeUtils;

import time.CalendarTime;

import timezone.TimeZoneUtils;

import util.CalendarSettings;
import util.FontScaleUtils;
import util.KeyboardUtils;

import validation.TimeLimits;

import widget.ClickUtils;
import util.ViewUtils;

public class DateTimeViewHolder extends DetailViewHolder {

    /**
     * Picker positions given to each PickerView and received back by the shared date and time
     * listeners; POSITION_ARROW only selects the arrow container in getContainerParams and
     * postContainerParams.
     */
    private static final int POSITION_START = 0;
    private static final int POSITION_END = 1;
    private static final int POSITION_ARROW = 2;

    /**
     * Read from key_calendar_type in loadState and DETAIL when that key is absent. DAY_AND_DETAIL
     * puts both pickers in day-and-detail mode and enables the time text alignment in
     * hasWidthMismatch.
     */
    public CalendarType calendarType;

    /**
     * startCalendar and endCalendar hold the working range. startMillis and endMillis are
     * snapshots refreshed after each change, and durations such as the one kept by setStartTime
     * and applyStartSelection are computed from them.
     */
    public CalendarTime startCalendar;
    public long startMillis;
    public CalendarTime endCalendar;
    public long endMillis;
    /**
     * Taken from beginTime in loadState and defaulting to the loaded start; saveState writes it as
     * event_selected_start only when startMillis no longer equals it.
     */
    public long originalStartMillis;
    /**
     * setTimeZone replaces an empty value with the device zone, and all-day mode forces UTC.
     * isTimeZoneDifferent and switchPicker compare it with the device zone, so it must be set
     * before they run.
     */
    public String timeZone;
    public boolean allDay;

    // Time of the last picker switch, used to ignore repeated clicks
    public long lastClickTime = 0L;

    // Time zone restored when all-day is turned off
    public String savedTimeZone = "";

    /**
     * 0 means solar. loadState and onPickerToggled turn any non-zero value into 2 when
     * LunarUtils.isLeapMonth holds for the relevant calendar and into 1 otherwise.
     */
    public int lunarDateMode = 0;
    /**
     * Set by updatePickerStatus: 0 none open, 1 start type 1, 2 start type 2, 3 end type 1, 4 end
     * type 2. It is saved and loaded so that restoreDatePicker can reopen the same picker.
     */
    public int datePickerStatus = 0;

    /**
     * Picker type 1 is treated as the date picker and 2 as the time picker, as tintDateButtons and
     * announcePickerValue show; 0 means hidden.
     */
    public final DatePickerHolder startPicker;
    public final DatePickerHolder endPicker;

    /**
     * While true, onEventInfoLoaded may replace the range. applyDateTimeRange and any all-day
     * toggle from the UI clear it, and loadState starts it false for copied events.
     */
    public boolean presetTime = true;
    /**
     * When true, each date or time change re-syncs the lunar state of both pickers through
     * updatePickerMode.
     */
    public boolean highlightEnabled = FeatureUtils.isHighlightEnabled();
    /**
     * Set once the end has been edited. From then on, applyStartSelection moves the end only when
     * the new start reaches or passes it.
     */
    public boolean userChanged = false;

    // Views
    public LinearLayout dateTimeTextContainer;
    /**
     * Spacer views switched by updateExtraPadding: top and bottom show only outside the detail
     * layout, and end shows only inside it.
     */
    public View extraPaddingTop;
    public View extraPaddingBottom;
    public View extraPaddingEnd;

    public LinearLayout startContainer;
    public TextView startDate;
    public TextView startTime;

    public LinearLayout endContainer;
    public TextView endDate;
    public TextView endTime;

    /**
     * updateIconMargin recomputes its top margin for the layout mode and the font scale.
     */
    public ImageView timeIcon;

    /**
     * setContainerVisible hides the all-day row in the detail layout. With accessibility services
     * on, only the container row toggles all-day, as set up in bindViews and setupAllDaySwitch.
     */
    public SwitchCompat allDaySwitch;
    public ConstraintLayout allDayContainer;

    /**
     * Holds the arrow between the two columns. applyEqualLayout lets it wrap its content, and
     * adjustPickerWidths gives it the leftover width.
     */
    public LinearLayout dateArrowContainer;

    /**
     * Set when a picker is opened from the detail layout, until its transition ends or is
     * skipped. It stops onRefresh from re-laying out the row and makes the transition listener
     * run an extra 150 ms follow-up transition.
     */
    public boolean reopening = false;
    /**
     * True from switchPicker until the transition ends or is skipped. While it is set,
     * applyAdjustedLayout does nothing, so column widths stay fixed during the transition.
     */
    public boolean layoutInProgress = false;

    /**
     * Main-thread handler for posted clicks, keyboard-result delays and scroll requests; the
     * ResultReceiver classes reach it through getHandler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Both calendars start from TimeFactory.create(). Each PickerView is built with its position,
     * which lets the shared listeners tell the two pickers apart.
     */
    public DateTimeViewHolder(Context context, Integer viewType, Integer idRes) {
        super(context, viewType, idRes);

        this.startCalendar = TimeFactory.create();
        this.startPicker = new PickerView(context, POSITION_START);
        this.endCalendar = TimeFactory.create();
        this.endPicker = new PickerView(context, POSITION_END);
    }

    /**
     * When all-day is turned off, both pickers are prepared again so the time part can be shown. A
     * registered all-day callback then receives the new state.
     */
    @Override
    public void onAllDayToggled(boolean isAllDay) {
        super.onAllDayToggled(isAllDay);

        if (!isAllDay) {
            this.startPicker.preparePicker();
            this.endPicker.preparePicker();
        }
        getListeners().getAllDayListener().ifPresent(r -> notifyAllDay(isAllDay, r));
    }

    /**
     * fromStart is the date-versus-time flag from the click handlers and is true for the date
     * text. After the switch, scrollToFocusedView may scroll the end time text into view on
     * tablets and foldables.
     */
    @Override
    public void onEndClicked(View focusedView, boolean fromStart) {
        super.onEndClicked(focusedView, fromStart);
        switchPicker(this.endCalendar, this.endPicker, this.startPicker, fromStart);
        updateDateColors();
        scrollToFocusedView(this.endTime);
    }

    @Override
    public void onStartClicked(View focusedView, boolean fromStart) {
        super.onStartClicked(focusedView, fromStart);
        switchPicker(this.startCalendar, this.startPicker, this.endPicker, fromStart);
        updateDateColors();
        scrollToFocusedView(this.startTime);
    }

    @Override
    public void onDestroy() {
        this.disposables.dispose();
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean hasDivider() {
        return !isLastItem();
    }

    /**
     * Pickers are released before the base class recycles the holder; onDetached releases them the
     * same way but does not call super.
     */
    @Override
    public void onRecycled() {
        this.startPicker.release();
        this.endPicker.release();
        super.onRecycled();
    }

    @Override
    public void onDetached() {
        this.startPicker.release();
        this.endPicker.release();
    }

    /**
     * Inflates the content layout into the view_holder_content stub. It must run before bindViews
     * or any method that reads the view fields.
     */
    @Override
    public void onCreateView() {
        super.onCreateView();
        ViewStub viewStub = getItemView().findViewById(R.id.view_holder_content);
        viewStub.setLayoutResource(R.layout.item_detail_date_time);
        View contentView = viewStub.inflate();

        dateTimeTextContainer = contentView.findViewById(R.id.date_time_text_container);
        extraPaddingTop = contentView.findViewById(R.id.date_time_extra_padding_top);
        extraPaddingBottom = contentView.findViewById(R.id.date_time_extra_padding_bottom);
        extraPaddingEnd = contentView.findViewById(R.id.date_time_extra_padding_end);
        startContainer = contentView.findViewById(R.id.start_container);
        startDate = contentView.findViewById(R.id.start_date);
        startTime = contentView.findViewById(R.id.start_time);
        startPicker.setContainer(contentView.findViewById(R.id.start_picker_container));
        endContainer = contentView.findViewById(R.id.end_container);
        endDate = contentView.findViewById(R.id.end_date);
        endTime = contentView.findViewById(R.id.end_time);
        endPicker.setContainer(contentView.findViewById(R.id.end_picker_container));
        allDayContainer = contentView.findViewById(R.id.all_day_container);
        allDaySwitch = contentView.findViewById(R.id.all_day_switch);
        timeIcon = contentView.findViewById(R.id.time_icon);
        dateArrowContainer = contentView.findViewById(R.id.date_arrow_container);
        // With a custom theme, the arrow image takes the theme text colour.
        if (ThemeUtils.isCustomThemeApplied(getContext())) {
            ((ImageView) contentView.findViewById(R.id.date_arrow)).setImageTintList(
                    ColorStateList.valueOf(getContext().getColor(R.color.theme_text_color)));
        }

        // Outside the detail layout, the text container is watched for width changes so the column
        // widths can follow it.
        if (!isDetailLayout()) {
            observeDateTimeContainer();
        }
    }

    /**
     * Does nothing until onCreateView has set the container.
     */
    public final void observeDateTimeContainer() {
        Optional.ofNullable(dateTimeTextContainer)
                .ifPresent(layout -> observeLayout(layout));
    }

    /**
     * A single listener instance, so observeLayout can remove it before adding it and repeated
     * calls never register it twice.
     */
    private final View.OnLayoutChangeListener layoutChangeListener =
            (v, left, top, right, b, oldLeft, oldTop, oldRight, oldBottom) ->
                    onLayoutChanged(v, left, top, right, b, oldLeft, oldTop, oldRight, oldBottom);

    private void observeLayout(LinearLayout layout) {
        layout.removeOnLayoutChangeListener(layoutChangeListener);
        layout.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Acts only when the view has a positive width that differs from its old width (oldRight -
     * oldLeft). A height-only change or an unmeasured view is ignored. Example: old 0..600, new
     * width 800 → the weights are recomputed.
     */
    private void onLayoutChanged(View v, int left, int top, int right, int b,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v != null) {
            if (v.getWidth() > 0 && v.getWidth() != (oldRight - oldLeft)) {
                updateLayoutWeight(isDetailLayout());
            }
        }
    }

    /**
     * Reads an event bundle. The zone is applied before the millis are set, and the lunar mode is
     * normalised only after startCalendar holds the loaded start, because isLeapMonth reads that
     * calendar.
     */
    @Override
    public boolean loadState(Bundle ev) {
        super.loadState(ev);
        this.allDay = ev.getBoolean("event_is_all_day");
        this.startPicker.setAllDay(this.allDay);
        this.endPicker.setAllDay(this.allDay);
        setTimeZone(ev.getString("event_time_zone", ""));
        startMillis = ev.getLong("event_start_millis", 0L);
        setStartMillis(startMillis);
        originalStartMillis = ev.getLong("beginTime", startMillis);
        endMillis = ev.getLong("event_end_millis", 0L);
        // Example: an all-day end stored on a midnight boundary drops by 60,000 ms to 23:59 of the
        // day before, so the end shown is that day.
        if (this.allDay) {
            // except exclusive time for DTEND
            endMillis = endMillis - 60000L;
        }
        setEndMillis(endMillis);
        this.lunarDateMode = ev.getInt("event_lunar_date_mode", 0);
        // A stored non-zero mode is recomputed from the start date, so a stored 1 can come back as
        // 2 and a stored 2 as 1.
        if (this.lunarDateMode != 0) {
            this.lunarDateMode = LunarUtils.isLeapMonth(startCalendar) ? 2 : 1;
        }

        calendarType = CalendarType.DETAIL;
        if (ev.containsKey("key_calendar_type")) {
            calendarType = CalendarType.fromValue(ev.getInt("key_calendar_type", calendarType.getValue()));
        }
        this.startPicker.setDayAndDetailMode(calendarType == CalendarType.DAY_AND_DETAIL);
        this.endPicker.setDayAndDetailMode(calendarType == CalendarType.DAY_AND_DETAIL);
        this.datePickerStatus = ev.getInt("date_picker_status", 0);
        // Copied events never keep the preset flag; for other events preset_time decides,
        // defaulting to true.
        this.presetTime = !ev.getBoolean("copy_event", false) && ev.getBoolean("preset_time", true);
        return true;
    }

    /**
     * Normalisation runs on copies, so the live calendars keep their shown values. For all-day
     * events it also sets timeZone to UTC before that zone is written below.
     */
    @Override
    public Bundle saveState() {
        CalendarTime start = startCalendar.copy();
        CalendarTime end = endCalendar.copy();
        normalizeAllDayRange(start, end);
        Bundle bundle = new Bundle();
        bundle.putLong("event_start_millis", start.toMillis());
        bundle.putLong("event_end_millis", end.toMillis());
        if (this.startMillis != originalStartMillis) {
            bundle.putLong("event_selected_start", originalStartMillis);
        }
        bundle.putInt("event_lunar_date_mode", this.lunarDateMode);
        bundle.putBoolean("event_is_all_day", this.allDay);
        bundle.putString("event_time_zone", this.timeZone);
        bundle.putBoolean("preset_time", presetTime);
        bundle.putInt("date_picker_status", datePickerStatus);
        return bundle;
    }

    /**
     * Does nothing for timed events. For all-day events both ends go to midnight UTC and the end
     * becomes exclusive: one day past the end, or one day past the start if that comes later.
     */
    public final void normalizeAllDayRange(CalendarTime start, CalendarTime end) {
        if (!this.allDay) {
            return;
        }

        // normalize start
        start.setHour(0).setMinute(0).setSecond(0);
        start.setTimeZone("UTC");
        start.toMillis();

        // normalize end
        end.setHour(0).setMinute(0).setSecond(0);
        end.setTimeZone("UTC");
        end.toMillis();
        // Example: start day 10 and end day 12 → end day 13 at 00:00. Start day 10 and end day 8 →
        // day 9 is before day 10, so end becomes day 11.
        if (end.toMillis() + 86400000L < start.toMillis()) {
            end.setMillis(start.toMillis() + 86400000L);
        } else {
            end.setMillis(end.toMillis() + 86400000L);
        }
        // The condition holds whenever timeZone is not already UTC, so after this method an
        // all-day holder's timeZone is UTC.
        if (StringUtils.isEmpty(this.timeZone) || !this.timeZone.equals("UTC")) {
            this.timeZone = "UTC";
        }
    }

    /**
     * When the event zone differs from the device zone, both calendars are converted into timeZone
     * and sent to the time pickers before any redraw. observeDateTimeContainer re-registers the
     * width listener on each refresh.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (isTimeZoneDifferent()) {
            this.startCalendar.convertTimeZone(this.timeZone);
            this.startCalendar.toMillis();
            this.endCalendar.convertTimeZone(this.timeZone);
            this.endCalendar.toMillis();
            this.startPicker.setTime(this.startCalendar);
            this.endPicker.setTime(this.endCalendar);
        }
        observeDateTimeContainer();

        // Re-lays out the row for the current mode; the texts are redrawn only when the zone
        // differs from the device's.
        if (!reopening) {
            if (isTimeZoneDifferent()) {
                updateDisplay();
            }
            setContainerVisible(!isDetailLayout());
            updateLayout();
            updateTextGravity();
            updateExtraPadding();
        }
    }

    /**
     * Returns when the state is unchanged. When switching to timed, field styles and tints are
     * reset from the current picker types before setAllDay rebuilds the times. A transition then
     * starts and the texts are redrawn.
     */
    @Override
    public void updateAllDay(boolean checked) {
        super.updateAllDay(checked);
        if (Boolean.compare(this.allDay, checked) == 0) {
            return;
        }

        if (!checked) {
            updateTimeFieldStyles();
            updateDateColors();
        }
        setAllDay(checked);

        resetTransition();
        updateDisplay();
    }

    /**
     * Keeps the event length by taking the duration from the old snapshots before the start moves.
     * Example: 10:00–11:30 moved to 14:00 gives 14:00–15:30, and setEndMillis then clamps the end.
     */
    @Override
    public void setStartTime(Long start) {
        super.setStartTime(start);
        long duration = this.endMillis - this.startMillis;
        setStartMillis(start);
        setEndMillis(start + duration);
        this.startMillis = this.startCalendar.toMillis();
        this.endMillis = this.endCalendar.toMillis();
        // Both pickers get their lunar flag, date and time again, because both calendars changed.
        this.startPicker.setLunarEnabled(this.lunarDateMode != 0, LunarUtils.isLeapMonth(this.startCalendar));
        this.startPicker.setDate(this.startCalendar, this.lunarDateMode);
        this.startPicker.setTime(this.startCalendar);
        this.endPicker.setLunarEnabled(this.lunarDateMode != 0, LunarUtils.isLeapMonth(this.endCalendar));
        this.endPicker.setDate(this.endCalendar, this.lunarDateMode);
        this.endPicker.setTime(this.endCalendar);
        updateDisplay();
        if (this.highlightEnabled) {
            updatePickerMode(this.startCalendar);
        }
    }

    /**
     * Ignores a zone equal to the current one. Otherwise setTimeZone re-tags both calendars, the
     * snapshots are refreshed from them, and both pickers and the texts are redrawn.
     */
    @Override
    public void onTimeZoneChanged(String timeZone) {
        super.onTimeZoneChanged(timeZone);
        if (StringUtils.equals(this.timeZone, timeZone)) {
            return;
        }
        setTimeZone(timeZone);
        startMillis = startCalendar.toMillis();
        endMillis = endCalendar.toMillis();
        startPicker.setDate(startCalendar, this.lunarDateMode);
        startPicker.setTime(startCalendar);
        endPicker.setDate(endCalendar, this.lunarDateMode);
        endPicker.setTime(endCalendar);
        updateDisplay();
    }

    /**
     * Ranges from the listener are applied with the time blink animation.
     */
    @Override
    public void onTimeRangeChanged(TimeRange timeRange) {
        super.onTimeRangeChanged(timeRange);
        applyDateTimeRange(timeRange, true);
    }

    /**
     * Parses the beginTime and endTime string extras with DateParser. A null or empty endTime
     * gives the same millis as the start with the hour raised by one.
     */
    @Override
    public void applyExtras(Bundle bundle) {
        String startTime = bundle.getString("beginTime");
        String endTime = bundle.getString("endTime");
        long beginTime = DateParser.parseMillis(startTime);
        CalendarTime start = TimeFactory.create().setMillis(beginTime);
        CalendarTime end = TimeFactory.create();
        if (endTime == null || endTime.isEmpty()) {
            end.setMillis(beginTime);
            end.setHour(start.getHour() + 1);
        } else {
            end.setMillis(DateParser.parseMillis(endTime));
        }

        boolean allDay = bundle.getBoolean("allDay");
        // All-day ranges are tagged UTC before conversion to millis, the same zone that setAllDay
        // and normalizeAllDayRange use for all-day times.
        if (allDay) {
            start.setTimeZone("UTC");
            end.setTimeZone("UTC");
        }
        TimeRange timeRange = new TimeRange(start.toMillis(), end.toMillis(), 0, false);
        timeRange.setChanged(true);
        // The blink is skipped for all-day ranges. updateAllDay runs after the range is applied
        // and returns at once if allDay already matches.
        applyDateTimeRange(timeRange, !allDay);
        updateAllDay(allDay);
    }

    /**
     * Restores field defaults; views and pickers are kept. timeZone becomes null, so setTimeZone
     * (through loadState or onEventInfoLoaded) must run before anything compares it with the
     * device zone.
     */
    @Override
    public void reset() {
        super.reset();
        this.startCalendar = TimeFactory.create();
        this.startMillis = 0;
        this.endCalendar = TimeFactory.create();
        this.endMillis = 0;
        this.originalStartMillis = 0;
        this.timeZone = null;
        this.allDay = false;
        this.lunarDateMode = 0;
        this.datePickerStatus = 0;
        this.presetTime = true;
        this.highlightEnabled = FeatureUtils.isHighlightEnabled();
        this.userChanged = false;
    }

    /**
     * Applies loaded event data only while presetTime is true and the holder is not all-day.
     * Ranges set by the user, by a TimeRange or by a copied event are therefore left alone.
     */
    @Override
    public void onEventInfoLoaded(EventInfo info) {
        super.onEventInfoLoaded(info);
        if (presetTime && !allDay) {
            this.allDay = info.allDay;
            this.startPicker.setAllDay(this.allDay);
            this.endPicker.setAllDay(info.allDay);
            setupAllDaySwitch();
            setTimeZone(info.timeZone);
            setStartMillis(info.startMillis);
            setEndMillis(info.endMillis);
            this.startMillis = this.startCalendar.toMillis();
            this.endMillis = this.endCalendar.toMillis();
            this.startPicker.setDate(this.startCalendar, this.lunarDateMode);
            this.startPicker.setTime(this.startCalendar);
            this.endPicker.setDate(this.endCalendar, this.lunarDateMode);
            this.endPicker.setTime(this.endCalendar);
            updateDisplay();
            if (this.highlightEnabled) {
                updatePickerMode(this.startCalendar);
            }
        }
    }

    /**
     * All-day events show no time, so nothing is done for them. The format cache is cleared before
     * redrawing so the texts are formatted again. Only the first picker found showing type 2 is
     * rebuilt.
     */
    @Override
    public void onTimeFormatChanged() {
        if (this.allDay) {
            return;
        }
        FormatCache.clear();
        updateDisplay();
        if (startPicker.getPickerType() == 2) {
            startPicker.preparePicker();
        } else if (endPicker.getPickerType() == 2) {
            endPicker.preparePicker();
        }
    }

    /**
     * Both pickers are prepared again after restoration; restoreDatePicker, scheduled from
     * bindViews, reopens the saved one.
     */
    @Override
    public void onStateRestored(Bundle bundle) {
        super.onStateRestored(bundle);
        this.startPicker.preparePicker();
        this.endPicker.preparePicker();
    }

    /**
     * Second step of a start-date tap, posted by onStartDateClicked. With the keyboard shown, the
     * picker opens 200 ms after the keyboard-hide result (DateTimeViewHolder$1); otherwise
     * onStartDateSettled is posted at once.
     */
    private void onLegacyStartDateClick(View view) {
        if (isRecentlyClicked()) {
            return;
        }
        Context context = getContext();

        if (KeyboardUtils.isKeyboardShown(context)) {
            KeyboardUtils.hideKeyboard(context, view, new DateTimeViewHolder$1(this, handler, view));
        } else {
            handler.post(() -> onStartDateSettled(view));
        }
    }

    // Ignores clicks that arrive within 300 ms of the last picker switch
    public final boolean isRecentlyClicked() {
        // Uses the absolute difference, so a stored time up to 300 ms ahead of now also blocks.
        // Example: last switch at t, a tap at t+250 → ignored; at t+300 → accepted.
        return Math.abs(System.currentTimeMillis() - lastClickTime) < 300L;
    }

    /**
     * Same flow as onLegacyStartDateClick, ending in onStartClicked(view, false) either through
     * DateTimeViewHolder$2 or through onStartTimeSettled.
     */
    private void onLegacyStartTimeClick(View view) {
        if (isRecentlyClicked()) {
            return;
        }
        Context context = getContext();

        if (KeyboardUtils.isKeyboardShown(context)) {
            KeyboardUtils.hideKeyboard(context, view, new DateTimeViewHolder$2(this, handler, view));
        } else {
            handler.post(() -> onStartTimeSettled(view));
        }
    }

    /**
     * Same flow for the end date, but the keyboard path (DateTimeViewHolder$3) waits 300 ms before
     * onEndClicked(view, true).
     */
    private void onLegacyEndDateClick(View view) {
        if (isRecentlyClicked()) {
            return;
        }
        Context context = getContext();

        if (KeyboardUtils.isKeyboardShown(context)) {
            KeyboardUtils.hideKeyboard(context, view, new DateTimeViewHolder$3(this, handler, view));
        } else {
            handler.post(() -> onEndDateSettled(view));
        }
    }

    /**
     * Same flow for the end time, with the 300 ms keyboard path through DateTimeViewHolder$4.
     */
    private void onLegacyEndTimeClick(View view) {
        if (isRecentlyClicked()) {
            return;
        }
        Context context = getContext();

        if (KeyboardUtils.isKeyboardShown(context)) {
            KeyboardUtils.hideKeyboard(context, view, new DateTimeViewHolder$4(this, handler, view));
        } else {
            handler.post(() -> onEndTimeSettled(view));
        }
    }

    /**
     * Requires onCreateView to have run. Each text gets a 400 ms debounced click. With
     * accessibility services on, the switch is neither focusable nor clickable, so the all-day row
     * is the only control.
     */
    @Override
    public void bindViews() {
        if (isEditable()) {
            ClickUtils.setOnDebouncedClickListener(startDate, this::onStartDateClicked, 400L);
            ClickUtils.setOnDebouncedClickListener(startTime, this::onStartTimeClicked, 400L);
            ClickUtils.setOnDebouncedClickListener(endDate, this::onEndDateClicked, 400L);
            ClickUtils.setOnDebouncedClickListener(endTime, this::onEndTimeClicked, 400L);

            if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
                allDaySwitch.setFocusable(false);
                allDaySwitch.setClickable(false);
            } else {
                allDaySwitch.setEnabled(true);
            }
            allDayContainer.setClickable(true);
        } else {
            startDate.setClickable(false);
            startTime.setClickable(false);
            endDate.setClickable(false);
            endTime.setClickable(false);
            allDaySwitch.setEnabled(false);
            allDayContainer.setEnabled(false);
        }
        setupAllDaySwitch();
        updateDisplay();
        updateLayout();
        updateExtraPadding();
        updateTextGravity();
        setupPickerListeners();
        initPickersWhenReady();
        if (this.highlightEnabled) {
            updatePickerMode(this.startCalendar);
        }
        // With no saved picker, any picker still open is closed after 200 ms; otherwise the saved
        // picker is reopened after a delay that depends on the device.
        if (this.datePickerStatus == 0) {
            scheduleRefresh();
        } else {
            schedulePickerRestore();
        }
    }

    /**
     * The tints follow the current picker types, so call this after switchPicker or setAllDay has
     * changed them.
     */
    public final void updateDateColors() {
        tintDateButtons(startPicker, startDate, startTime);
        tintDateButtons(endPicker, endDate, endTime);
    }

    /**
     * Type 1 highlights the date text, type 2 the time text, and type 0 clears both; colour 0 is
     * fully transparent. Any other type leaves the current tints as they are.
     */
    public final void tintDateButtons(DatePickerHolder picker, TextView date, TextView time) {
        ColorStateList textHighlighted = ColorStateList.valueOf(getContext().getColor(
                R.color.edit_card_date_time_button_selected_background_color));
        ColorStateList textNormal = ColorStateList.valueOf(0);

        switch (picker.getPickerType()) {
            case 1:
                date.setBackgroundTintList(textHighlighted);
                time.setBackgroundTintList(textNormal);
                break;
            case 2:
                date.setBackgroundTintList(textNormal);
                time.setBackgroundTintList(textHighlighted);
                break;
            case 0:
                date.setBackgroundTintList(textNormal);
                time.setBackgroundTintList(textNormal);
                break;
            default:
                break;
        }
    }

    /**
     * Codes 1 and 2 reopen the start picker and codes 3 and 4 the end picker, with
     * showPicker(true) for the odd codes. Code 0 or an unknown code only runs the transition.
     */
    private void restoreDatePicker() {
        resetTransition();
        switch (datePickerStatus) {
            case 1:
            case 2:
                startPicker.preparePicker();
                startPicker.showPicker(
                        datePickerStatus == 1);
                if (this.highlightEnabled) {
                    updatePickerMode(startCalendar);
                }
                break;
            case 3:
            case 4:
                endPicker.preparePicker();
                endPicker.showPicker(
                        datePickerStatus == 3);
                if (this.highlightEnabled) {
                    updatePickerMode(endCalendar);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Animates the next layout change with the full transition, running forward and with no
     * listener.
     */
    public final void resetTransition() {
        runTransition(false, false, null);
    }

    /**
     * Does nothing when getContainer() is empty. The arguments are passed to beginTransition in a
     * different order (skip first).
     */
    public final void runTransition(boolean reverse, boolean skip, Transition.TransitionListener listener) {
        getContainer().ifPresent(viewGroup -> beginTransition(skip, reverse, listener, viewGroup));
    }

    /**
     * When skipped, no listener will run, so layoutInProgress and reopening are cleared here or
     * applyAdjustedLayout and onRefresh would stay blocked.
     */
    private void beginTransition(boolean skip, boolean reverse,
                                 Transition.TransitionListener listener, ViewGroup container) {
        // Ending running transitions first jumps them to their final state, so the new one starts
        // from settled bounds.
        TransitionManager.endTransitions(container);
        if (skip) {
            layoutInProgress = false;
            reopening = false;
            return;
        }
        TransitionSet transition = new TransitionSet();
        // Ordering 1 plays the parts in sequence (fade out, bounds change, fade in) and ordering 0
        // plays them together. Fade(2) fades out views that disappear, and Fade(1) fades in views
        // that appear.
        transition.setDuration(400L)
                .setOrdering(reverse ? 1 : 0)
                .addTransition(new Fade(2));
        transition.addTransition(new ChangeBounds());
        // addTransition returns the set itself, so the 110 ms reverse delay applies to the whole
        // TransitionSet, not only to the fade-in.
        transition.addTransition(new Fade(1)).setStartDelay(
                reverse ? 110L : 0L);
        if (listener != null) {
            transition.addListener(listener);
        }
        transition.setInterpolator(new PathInterpolator(.4f, .2f, 0, 1));
        // The start texts and the whole end column are left out, so they change without animation.
        transition.excludeTarget(startDate, true);
        transition.excludeTarget(startTime, true);
        transition.excludeTarget(endContainer, true);
        // Captures the current state; changes made to the container after this call in the same
        // frame animate with the set.
        TransitionManager.beginDelayedTransition(container, transition);
    }

    /**
     * Blinks both time texts. Each fades out in 200 ms, stays hidden for 400 ms and fades in over
     * 200 ms, 800 ms in all. The text refresh is posted 200 ms after the start, when both texts
     * are transparent, so the new values appear while hidden.
     */
    public final void animateTimeFields() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getHandler(DateTimeViewHolder.this).postDelayed(this::refresh, 200L);
            }

            private void refresh() {
                refreshText(DateTimeViewHolder.this);
            }
        });

        animatorSet.playTogether(createBlinkAnimator(startTime),
                createBlinkAnimator(endTime));
        animatorSet.start();
    }

    /**
     * The interpolation is linear. In the sequence, fadeIn's 400 ms start delay counts from the
     * end of fadeOut, so alpha stays 0 from 200 to 600 ms.
     */
    public static Animator createBlinkAnimator(TextView target) {
        PathInterpolator interpolator = new PathInterpolator(0, 0, 1, 1);
        Animator fadeOut = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f)
                .setDuration(200);
        fadeOut.setInterpolator(interpolator);
        Animator fadeIn = ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f)
                .setDuration(200);
        fadeIn.setInterpolator(interpolator);
        fadeIn.setStartDelay(400);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(fadeOut, fadeIn);
        return set;
    }

    /**
     * Each click handler posts its first step, and that step posts again or waits for the
     * keyboard. Opening a picker from a tap therefore always takes at least two main-thread
     * messages.
     */
    private void onEndDateClicked(View view) {
        handler.post(() -> onLegacyEndDateClick(view));
    }

    private void onEndDateSettled(View view) {
        onEndClicked(view, true);
    }

    private void onEndTimeClicked(View view) {
        handler.post(() -> onLegacyEndTimeClick(view));
    }

    private void onEndTimeSettled(View view) {
        onEndClicked(view, false);
    }

    private void onStartDateClicked(View view) {
        handler.post(() -> onLegacyStartDateClick(view));
    }

    private void onStartDateSettled(View view) {
        onStartClicked(view, true);
    }

    private void onStartTimeClicked(View view) {
        handler.post(() -> onLegacyStartTimeClick(view));
    }

    private void onStartTimeSettled(View view) {
        onStartClicked(view, false);
    }

    /**
     * Handles all four texts. source is the picker of the tapped column and target the other one.
     * isStart carries the date-versus-time flag, true for a date text. Records the click time,
     * styles the fields and, in the detail layout, enters edit mode before the pickers change.
     */
    public final void switchPicker(CalendarTime calendar, DatePickerHolder source,
                                   DatePickerHolder target, boolean isStart) {
        lastClickTime = System.currentTimeMillis();
        // The row is not expanded yet; this value becomes the reverse flag of the transition.
        boolean pop = !isExpanded();
        boolean detailLayout = isDetailLayout();

        updateFieldsStyle(source, isStart);
        if (detailLayout) {
            reopening = true;
            openEditMode();
        }
        onPickerClicked();

        // In the detail layout, a timed event in a zone other than the device's is converted to
        // the device zone while the picker is set up, then converted back below. calendar is the
        // live field, not a copy.
        String deviceTimeZone = TimeZoneUtils.getDeviceTimeZone(getContext());
        boolean isTimeZoneChanged = !timeZone.equals(deviceTimeZone);
        boolean convertTimeZone = detailLayout && isTimeZoneChanged && !this.allDay;

        if (convertTimeZone) {
            calendar.convertTimeZone(deviceTimeZone);
            calendar.toMillis();
        }

        // A hidden picker of a timed event is prepared before it can be shown.
        if (!this.allDay && source.getPickerType() == 0) {
            source.preparePicker();
        }
        // True when the other column already shows the requested kind, a date picker for a date
        // tap or a time picker for a time tap. The transition is then skipped and its flags
        // cleared at once.
        boolean isSamePicker = (isStart && target.getPickerType() == 1)
                || (!isStart && target.getPickerType() == 2);

        // layoutInProgress is set before runTransition so that a skipped transition can clear it.
        // The transition starts before the show and hide calls below, so those changes are
        // animated.
        layoutInProgress = true;
        runTransition(pop, isSamePicker, createTransitionListener(target));
        // If the other picker is open, it is closed and this one opens in the requested kind.
        if (target.getPickerType() != 0) {
            target.hide();
            source.showPicker(isStart);
            if (this.highlightEnabled) {
                updatePickerMode(calendar);
            }
        } else {
            // Tapping the kind already shown closes the picker, and tapping the other kind
            // switches it. Example: start date picker open (type 1) and start time tapped (isStart
            // false) → showPicker(false) turns it into the time picker.
            if (source.getPickerType() == 1) {
                source.setDate(calendar, this.lunarDateMode);
                if (!this.allDay) {
                    source.setTime(calendar);
                }
                if (isStart) {
                    source.hide();
                } else {
                    source.showPicker(false);
                }
            } else if (source.getPickerType() == 2) {
                source.setDate(calendar, this.lunarDateMode);
                if (!this.allDay) {
                    source.setTime(calendar);
                }
                if (isStart) {
                    source.showPicker(true);
                } else {
                    source.hide();
                }
            } else {
                // A closed picker opens in the requested kind.
                source.showPicker(isStart);
                if (this.highlightEnabled) {
                    updatePickerMode(calendar);
                }
            }
        }

        // Back to the event zone; the time picker is set again from the restored calendar.
        if (convertTimeZone) {
            calendar.convertTimeZone(this.timeZone);
            calendar.toMillis();
            source.setTime(calendar);
        }
        // Only time visibility and margins change here. When a transition runs, its listener
        // redraws the texts after it ends.
        refreshTextViews(true);
        onPickerStateChanged();
        // The second argument is isSamePicker: no delay when the transition was skipped, otherwise
        // 400 ms, the duration set in beginTransition.
        announcePicker(source, isSamePicker);
    }

    /**
     * Records the new picker status first, then applies the layout pieces that depend on the
     * layout mode again.
     */
    public final void onPickerStateChanged() {
        updatePickerStatus();
        setContainerVisible(!isDetailLayout());
        updateIconMargin(isDetailLayout());
        updateTextGravity();
        updateExtraPadding();
    }

    /**
     * Each helper receives the detail-layout flag, whatever its parameter is called.
     */
    public final void updateLayout() {
        boolean isLandscape = isDetailLayout();
        updateLayoutWeight(isLandscape);
        updatePadding(isLandscape);
        updateGravity(isLandscape);
        updateIconMargin(isLandscape);
    }

    /**
     * Callers pass !isDetailLayout(), so the all-day row shows only outside the detail layout.
     */
    public final void setContainerVisible(boolean isVisible) {
        ViewUtils.setVisible(allDayContainer, isVisible);
    }

    public final void updateDisplay() {
        refreshTextViews(false);
    }

    /**
     * When skip is true, only time visibility and margins are updated; when false, all four texts
     * and their TalkBack descriptions are formatted again. Returns at once before onCreateView.
     */
    public final void refreshTextViews(boolean skip) {
        if (!isViewCreated()) {
            return;
        }

        Context context = getContext();
        if (!skip) {
            DateTimeTextFormatter.FormattedDateTime startDateTime = DateTimeTextFormatter.format(context, timeZone,
                    startCalendar.toMillis(), allDay, lunarDateMode, false, true, isDetailLayout());
            this.startDate.setText(startDateTime.date);
            setAccessibilityText(startDate,
                    DateTimeTextFormatter.formatForAccessibility(context,
                            startCalendar.toMillis(),
                            timeZone,
                            this.lunarDateMode,
                            false,
                            true,
                            true,
                            isDetailLayout())[1],
                    true, startPicker.getPickerType() == 1);
            // Time texts are emptied when isTimeHidden() holds, and the accessibility text reads
            // back whatever text was set.
            this.startTime.setText(isTimeHidden() ? "" : startDateTime.time);
            setAccessibilityText(startTime, this.startTime.getText().toString(), true,
                    startPicker.getPickerType() == 2);
            DateTimeTextFormatter.FormattedDateTime endDateTime = DateTimeTextFormatter.format(context, timeZone,
                    endCalendar.toMillis(), allDay, lunarDateMode, false, true, isDetailLayout());
            this.endDate.setText(endDateTime.date);
            setAccessibilityText(endDate,
                    DateTimeTextFormatter.formatForAccessibility(context,
                            endCalendar.toMillis(),
                            timeZone,
                            this.lunarDateMode,
                            false,
                            true,
                            true,
                            isDetailLayout())[1],
                    false, endPicker.getPickerType() == 1);
            this.endTime.setText(isTimeHidden() ? "" : endDateTime.time);
            setAccessibilityText(endTime, this.endTime.getText().toString(), false,
                    endPicker.getPickerType() == 2);
            // Space padding overwrites the texts just set, and only where hasWidthMismatch
            // measures different widths.
            if (hasWidthMismatch()) {
                alignTimeTexts(startDateTime.time, endDateTime.time);
            }
        }

        ViewUtils.setVisible(startTime, !isTimeHidden());
        ViewUtils.setVisible(endTime, !isTimeHidden());
        updateTimeMargins();
    }

    /**
     * Applies only for DAY_AND_DETAIL in the detail layout, with a locale that needs alignment,
     * visible times and the 12-hour format. measure(0, 0) uses an unspecified spec, so each text
     * reports its natural width.
     */
    public final boolean hasWidthMismatch() {
        boolean result = false;

        if (calendarType == CalendarType.DAY_AND_DETAIL &&
                isDetailLayout() && LocaleUtils.needsTimeAlignment() && !isTimeHidden()) {
            if (!DateFormat.is24HourFormat(getContext())) {
                startTime.measure(0, 0);
                endTime.measure(0, 0);

                result = (startTime.getMeasuredWidth() !=
                        endTime.getMeasuredWidth());
            }
        }
        return result;
    }

    /**
     * Pads the shorter text when the lengths differ by exactly one. Example: start "10:00 AM" (8)
     * and end "9:00 AM" (7) → the end becomes "  9:00 AM". In the reverse case, the first space of
     * the start becomes three spaces. Larger differences change nothing.
     */
    public final void alignTimeTexts(String start, String end) {
        int startLength = start.length();
        int endLength = end.length();
        if (startLength != endLength) {
            if (startLength == endLength + 1) {
                endTime.setText("  " + end);
            } else if (++startLength == endLength) {
                startTime.setText(start.replaceFirst(" ", "   "));
            }
        }
    }

    /**
     * Outside the detail layout, a zone other than the device's gets the larger show_gmt top
     * margin for both times. The params are edited in place, so the new margins take effect at the
     * next layout pass.
     */
    public final void updateTimeMargins() {
        boolean updateToShowGmt = !isDetailLayout() &&
                isTimeZoneDifferent();
        int topPadding = getContext().getResources()
                .getDimensionPixelSize(updateToShowGmt
                        ? R.dimen.edit_date_time_margin_top_show_gmt
                        : R.dimen.edit_date_time_margin_top);
        ((LinearLayout.LayoutParams) startTime
                .getLayoutParams()).topMargin = topPadding;
        ((LinearLayout.LayoutParams) endTime
                .getLayoutParams()).topMargin = topPadding;
    }

    /**
     * Compares plain strings, so two names for the same zone count as different; timeZone must be
     * non-null.
     */
    public final boolean isTimeZoneDifferent() {
        String deviceTimeZone = TimeZoneUtils.getDeviceTimeZone(getContext());
        return !timeZone.equals(deviceTimeZone);
    }

    /**
     * In the detail layout, the start column aligns to START and the end column to END; otherwise
     * both are centred.
     */
    public final void updateTextGravity() {
        int startGravity = isDetailLayout() ?
                Gravity.START :
                Gravity.CENTER;
        startDate.setGravity(startGravity);
        startTime.setGravity(startGravity);

        int endGravity = isDetailLayout() ?
                Gravity.END :
                Gravity.CENTER;
        endDate.setGravity(endGravity);
        endTime.setGravity(endGravity);
    }

    /**
     * Only onTransitionEnd has a body: it clears layoutInProgress, hides the given picker, runs a 150 ms
     * follow-up when reopening and clears reopening, then refreshes texts and layout.
     */
    public final Transition.TransitionListener createTransitionListener(final DatePickerHolder view) {
        // Its only target is the picker switchPicker passes as target.
        return new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Cleared first so that the updateLayout call at the end can adjust the widths
                // again.
                setLayoutInProgress(DateTimeViewHolder.this, false);
                // The other column's picker is closed once the transition is over, even if
                // switchPicker already hid it.
                view.hide();

                // The delayed transition begun here animates the text and layout updates made just
                // below it.
                if (isReopening(DateTimeViewHolder.this)) {
                    DateTimeViewHolder.this.getContainer().ifPresent(parent ->
                            TransitionManager.beginDelayedTransition(parent,
                                    new TransitionSet().setDuration(150L)
                                            .addTransition(new ChangeBounds())));
                }
                DateTimeViewHolder.this.reopening = false;

                refreshText(DateTimeViewHolder.this);
                refreshAfterAnimation(DateTimeViewHolder.this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }
        };
    }

    /**
     * Static accessors used by the ResultReceiver classes and by the transition and animator
     * listeners.
     */
    public static Handler getHandler(DateTimeViewHolder holder) {
        return holder.handler;
    }

    public static void setLayoutInProgress(DateTimeViewHolder holder, boolean inProgress) {
        holder.layoutInProgress = inProgress;
    }

    public static void refreshAfterAnimation(DateTimeViewHolder holder) {
        holder.updateLayout();
    }

    public static void refreshText(DateTimeViewHolder holder) {
        holder.updateDisplay();
    }

    public static boolean isReopening(DateTimeViewHolder holder) {
        return holder.reopening;
    }

    /**
     * Acts only with TalkBack on. The picker type is read when the delayed task runs, so the
     * announcement reflects the state after the delay.
     */
    public final void announcePicker(DatePickerHolder datePicker, boolean isTimePicker) {
        if (AccessibilityUtils.isTalkBackEnabled(getContext())) {
            Handler announceHandler = new Handler(Looper.getMainLooper());
            announceHandler.postDelayed(() -> announcePickerValue(datePicker),
                    isTimePicker ? 0L : 400L);
        }
    }

    /**
     * Hidden pickers (type 0) are not announced.
     */
    private void announcePickerValue(DatePickerHolder datePicker) {
        if (datePicker.getPickerType().intValue() == 1) {
            AccessibilityUtils.announce(getContext(),
                    getContext().getString(R.string.edit_event_readout_calendar),
                    AccessibilityEvent.TYPE_ANNOUNCEMENT);
        } else if (datePicker.getPickerType().intValue() == 2) {
            AccessibilityUtils.announce(getContext(),
                    getContext().getString(R.string.edit_event_readout_time_picker),
                    AccessibilityEvent.TYPE_ANNOUNCEMENT);
        }
    }

    /**
     * Bolds the tapped field unless its picker already shows that kind, since switchPicker will
     * then close it; the other column is cleared. Example: start date picker open and start date
     * tapped → nothing is bold.
     */
    public final void updateFieldsStyle(DatePickerHolder picker, boolean isStart) {
        if (picker == startPicker) {
            setTextBold(startDate, isStart && startPicker.getPickerType() != 1);
            setTextBold(startTime, !isStart && startPicker.getPickerType() != 2);
            setTextBold(endDate, false);
            setTextBold(endTime, false);
        } else {
            setTextBold(startDate, false);
            setTextBold(startTime, false);
            setTextBold(endDate, isStart && endPicker.getPickerType() != 1);
            setTextBold(endTime, !isStart && endPicker.getPickerType() != 2);
        }
    }

    /**
     * The start picker wins when both are open. If no branch matches, as with an unknown type, the
     * previous status is kept.
     */
    public final void updatePickerStatus() {
        if (startPicker.getPickerType() == 0 &&
                endPicker.getPickerType() == 0) {
            datePickerStatus = 0;
        } else if (startPicker.getPickerType() == 1) {
            datePickerStatus = 1;
        } else if (startPicker.getPickerType() == 2) {
            datePickerStatus = 2;
        } else if (endPicker.getPickerType() == 1) {
            datePickerStatus = 3;
        } else if (endPicker.getPickerType() == 2) {
            datePickerStatus = 4;
        }
    }

    /**
     * Bold follows the open picker kinds, whereas updateFieldsStyle follows the tapped field.
     */
    public final void updateTimeFieldStyles() {
        setTextBold(startDate, startPicker.getPickerType() == 1);
        setTextBold(startTime, startPicker.getPickerType() == 2);
        setTextBold(endDate, endPicker.getPickerType() == 1);
        setTextBold(endTime, endPicker.getPickerType() == 2);
    }

    /**
     * Keeps the current font family from FontManager and changes only the weight.
     */
    public final void setTextBold(TextView textView, boolean isBold) {
        textView.setTypeface(Typeface.create(
                FontManager.INSTANCE.getCurrentFont().familyName,
                isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * One listener serves both pickers; onPickerToggled tells them apart by position.
     */
    public final void setupPickerListeners() {
        PickerView.PickerToggleListener listener = DateTimeViewHolder.this::onPickerToggled;
        startPicker.setOnLunarToggleListener(listener);
        endPicker.setOnLunarToggleListener(listener);
    }

    /**
     * When either picker is not inflated yet, both get an inflate callback. initPickers checks
     * both again, so the set-up runs once the later of the two is inflated.
     */
    public final void initPickersWhenReady() {
        if (startPicker.isInflated() && endPicker.isInflated()) {
            initPickers();
        } else {
            startPicker.setOnInflatedListener(() -> initPickers());
            endPicker.setOnInflatedListener(() -> initPickers());
        }
    }

    /**
     * Each picker gets its calendar and lunar mode before the listeners are attached, so init
     * cannot report the initial values as changes.
     */
    public final void initPickers() {
        if (startPicker.isInflated() && endPicker.isInflated()) {
            startPicker.init(startCalendar, lunarDateMode);
            endPicker.init(endCalendar, lunarDateMode);
            applyWeekStart();
            PickerView.DateChangeListener dateListener = createDateListener();
            startPicker.setOnDateChangedListener(dateListener);
            endPicker.setOnDateChangedListener(dateListener);
            PickerView.TimeChangeListener timeListener = createTimeListener();
            startPicker.setOnTimeChangedListener(timeListener);
            endPicker.setOnTimeChangedListener(timeListener);
        }
    }

    /**
     * The first day of the week comes from CalendarSettings and is applied to both pickers.
     */
    public final void applyWeekStart() {
        int weekStart = CalendarSettings.getInstance(getContext()).getFirstDayOfWeek();
        startPicker.setFirstDayOfWeek(weekStart);
        endPicker.setFirstDayOfWeek(weekStart);
    }

    public final PickerView.DateChangeListener createDateListener() {
        return (position, lunarMode, year, month, day, lunarChanged) ->
                onPickerDateChanged(position, lunarMode, year, month, day, lunarChanged);
    }

    /**
     * Works on a copy of that position's calendar; the new date keeps the old hour, minute and
     * second. Lunar dates are first converted to solar, with mode 2 passed as the leap flag.
     * onDateSelected is skipped when lunarChanged is true.
     */
    private void onPickerDateChanged(int position, int lunarMode, Integer year, Integer month,
                                     Integer day, Boolean lunarChanged) {
        CalendarTime calendar = getCalendarAt(position);
        boolean isStart = position == POSITION_START;
        if (lunarMode == 0) {
            calendar.setDateTime(year, month, day,
                    calendar.getHour(), calendar.getMinute(), calendar.getSecond());
        } else {
            SolarDate calendarDate = LunarUtils.toSolarDate(year, month, day, lunarMode == 2);
            calendar.setDateTime(calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay(),
                    calendar.getHour(), calendar.getMinute(), calendar.getSecond());
        }

        if (isStart) {
            applyStartSelection(calendar);
        } else {
            applyEndSelection(calendar);
        }
        if (this.highlightEnabled) {
            updatePickerMode((position == POSITION_START) ? startCalendar : endCalendar);
        }
        updateDisplay();
        dispatchLunarMode(lunarMode);
        if (!lunarChanged) {
            onDateSelected(year, month, day, this.timeZone);
        }
    }

    /**
     * If the new end falls before the start, the start moves: all-day takes only the new date,
     * timed sets the start one hour before the new end. Example: 15:00–16:00 with the end set to
     * 14:00 → start 13:00. onDateTimeChanged runs before endCalendar is overwritten, so it
     * receives the previous end.
     */
    public final void applyEndSelection(CalendarTime calendar) {
        if (startCalendar.compareTo(calendar) > 0) {
            if (this.allDay) {
                startCalendar.setDate(calendar.getYear(),
                        calendar.getMonth(), calendar.getMonthDay());
                startPicker.setDate(startCalendar, lunarDateMode);
            } else {
                startCalendar.copyFrom(calendar);
                startCalendar.addHours(-1).toMillis();
                startPicker.setDate(startCalendar, lunarDateMode);
                startPicker.setTime(startCalendar);
            }
        }
        onDateTimeChanged(endCalendar, calendar, this.allDay);
        this.startMillis = startCalendar.toMillis();
        this.endMillis = endCalendar.copyFrom(calendar).toMillis();
        this.userChanged = true;
    }

    /**
     * Before the end has been edited, the end follows the start, keeping the current duration, or
     * one hour if that is negative. Example: 9:00–10:00 with the start moved to 11:00 →
     * 11:00–12:00. After an end edit, the end moves only when the new start reaches it, and
     * all-day ends then go to 23:59:59 of the start day.
     */
    public final void applyStartSelection(CalendarTime calendar) {
        if (this.userChanged) {
            if (calendar.compareTo(endCalendar) >= 0) {
                if (this.allDay) {
                    endCalendar.copyFrom(calendar).setHour(23).setMinute(59).setSecond(59);
                    endPicker.setDate(endCalendar, lunarDateMode);
                } else {
                    // 60 * 60 * 1000 is 3,600,000 ms; clampEndTime then keeps the moved end within
                    // TimeLimits.
                    long duration = endMillis - startMillis >= 0
                            ? endMillis - startMillis : 60 * 60 * 1000;
                    endCalendar.setMillis(calendar.toMillis() + duration);
                    TimeLimits.clampEndTime(endCalendar);
                    endPicker.setDate(endCalendar, lunarDateMode);
                    endPicker.setTime(endCalendar);
                }
            }
        } else {
            long duration = endMillis - startMillis >= 0
                    ? endMillis - startMillis : 60 * 60 * 1000;
            endCalendar.setMillis(calendar.toMillis() + duration);
            TimeLimits.clampEndTime(endCalendar);
            endPicker.setDate(endCalendar, lunarDateMode);
            if (!this.allDay) {
                endPicker.setTime(endCalendar);
            }
        }
        onDateTimeChanged(startCalendar, calendar, this.allDay);
        // startCalendar is copied from the selection only after onDateTimeChanged, so that call
        // receives the old start.
        this.startMillis = startCalendar.copyFrom(calendar).toMillis();
        this.endMillis = endCalendar.toMillis();
    }

    /**
     * presetTime is cleared even when the range is ignored. A range is applied only when it is
     * flagged as changed and both ends are within TimeLimits, and its lunar mode replaces the
     * current one.
     */
    public final void applyDateTimeRange(TimeRange timeRange, boolean animate) {
        this.presetTime = false;
        if (timeRange.isChanged() && isValidRange(timeRange)) {
            this.lunarDateMode = timeRange.getLunarMode();
            setStartMillis(timeRange.getStartMillis());
            setEndMillis(timeRange.getEndMillis());

            this.startMillis = startCalendar.toMillis();
            this.endMillis = endCalendar.toMillis();
            startPicker.setLunarEnabled(
                    this.lunarDateMode != 0,
                    LunarUtils.isLeapMonth(startCalendar));
            startPicker.setDate(startCalendar, this.lunarDateMode);
            startPicker.setTime(startCalendar);

            endPicker.setLunarEnabled(
                    this.lunarDateMode != 0,
                    LunarUtils.isLeapMonth(endCalendar));
            endPicker.setDate(endCalendar, this.lunarDateMode);
            endPicker.setTime(endCalendar);
            if (animate) {
                animateTimeFields();
            }
            if (this.highlightEnabled) {
                updatePickerMode(this.startCalendar);
            }
        }
    }

    /**
     * Each end is checked on its own; whether start comes before end is not checked.
     */
    public final boolean isValidRange(TimeRange timeRange) {
        CalendarTime start = TimeFactory.create();
        CalendarTime end = TimeFactory.create();
        start.setMillis(timeRange.getStartMillis());
        start.toMillis();
        end.setMillis(timeRange.getEndMillis());
        end.toMillis();
        return TimeLimits.isInSupportedRange(start) && TimeLimits.isInSupportedRange(end);
    }

    public static void notifyAllDay(boolean checked, Callback holder) {
        holder.onResult(checked);
    }

    /**
     * Returns a copy, so picker callbacks build the new value without touching the live calendars
     * until the apply step. Any position other than POSITION_START gives the end.
     */
    public CalendarTime getCalendarAt(int position) {
        return (position == POSITION_START) ? startCalendar.copy() : endCalendar.copy();
    }

    /**
     * Null or empty means the device zone. Both calendars and the field always end up with the
     * same zone.
     */
    public final void setTimeZone(String timeZone) {
        if (TextUtils.isEmpty(timeZone)) {
            String deviceTimeZone = TimeZoneUtils.getDeviceTimeZone(getContext());
            startCalendar.setTimeZone(deviceTimeZone);
            endCalendar.setTimeZone(deviceTimeZone);
            this.timeZone = deviceTimeZone;
        } else {
            startCalendar.setTimeZone(timeZone);
            endCalendar.setTimeZone(timeZone);
            this.timeZone = timeZone;
        }
    }

    /**
     * Unlike setEndMillis, the start is not clamped.
     */
    public final void setStartMillis(Long millis) {
        startCalendar.setMillis(millis);
    }

    /**
     * The end is clamped by TimeLimits.clampTime after it is set.
     */
    public final void setEndMillis(Long millis) {
        endCalendar.setMillis(millis);
        TimeLimits.clampTime(endCalendar);
    }

    /**
     * Turning all-day on stores the current zone in savedTimeZone, switches to UTC, sets both
     * calendars to midnight and refreshes only the start date picker. Turning it off restores the
     * saved zone, or the device zone if none is saved. The start takes its hour from DefaultTime
     * with minute 0, and endCalendar becomes a copy one hour later.
     */
    public final void setAllDay(boolean allDay) {
        this.allDay = allDay;
        startPicker.setAllDay(allDay);
        startPicker.updateTimeVisibility(allDay);
        endPicker.setAllDay(allDay);
        endPicker.updateTimeVisibility(allDay);
        // allDay is assigned before setChecked, so the checked-change listener sees no difference
        // and returns at once.
        allDaySwitch.setChecked(this.allDay);
        if (allDay) {
            savedTimeZone = timeZone;
            timeZone = "UTC";
            startCalendar.setTimeZone("UTC");
            startMillis = startCalendar.setHour(0).setMinute(0).setSecond(0).toMillis();
            endCalendar.setTimeZone(timeZone);
            endMillis = endCalendar.setHour(0).setMinute(0).setSecond(0).toMillis();
            startPicker.setDate(startCalendar, lunarDateMode);
        } else {
            timeZone = StringUtils.isEmpty(savedTimeZone)
                    ? TimeZoneUtils.getDeviceTimeZone(getContext()) : savedTimeZone;
            startCalendar.setTimeZone(timeZone);
            CalendarTime currentTime =
                    DefaultTime.of(startCalendar.toMillis(),
                            startCalendar.getTimeZone());
            startCalendar.setHour(currentTime.getHour()).setMinute(0);
            endCalendar = startCalendar.copy().addHours(1);
            TimeLimits.clampTime(endCalendar);
            startMillis = startCalendar.toMillis();
            endMillis = endCalendar.toMillis();
            startPicker.setDate(startCalendar, lunarDateMode);
            startPicker.setTime(startCalendar);
            endPicker.setDate(endCalendar, lunarDateMode);
            endPicker.setTime(endCalendar);
        }
    }

    /**
     * Without accessibility services, the switch's own checked listener drives the toggle and a
     * row click only flips the switch. With them, no checked listener is set and the row click
     * flips the switch and calls onAllDayToggled itself.
     */
    public final void setupAllDaySwitch() {
        setContainerVisible(!isDetailLayout());
        allDaySwitch.setChecked(this.allDay);
        final boolean isAutoMode = !AccessibilityUtils.isAccessibilityEnabled(getContext());
        if (isAutoMode) {
            allDaySwitch.setOnCheckedChangeListener(
                    (buttonView, isChecked) ->
                            onAllDayChecked(buttonView, isChecked));
        }

        ClickUtils.setOnClickListener(allDayContainer, v ->
                onAllDayRowClicked(isAutoMode, v));
    }

    /**
     * Returns when the checked state already equals allDay, which is the case whenever setAllDay
     * or setupAllDaySwitch set the switch.
     */
    private void onAllDayChecked(CompoundButton view, boolean checked) {
        if (this.allDay == checked) {
            return;
        }
        onAllDayToggled(checked);
        this.presetTime = false;
    }

    /**
     * In auto mode, setChecked triggers onAllDayChecked, so the toggle is not repeated here.
     */
    private void onAllDayRowClicked(boolean autoMode, View view) {
        boolean newState = !allDaySwitch.isChecked();
        allDaySwitch.setChecked(newState);
        if (!autoMode) {
            onAllDayToggled(newState);
            this.presetTime = false;
        }
    }

    /**
     * Both pickers get the same state, taken from the given calendar's isLeapMonth and the current
     * lunarDateMode.
     */
    public final void updatePickerMode(CalendarTime calendar) {
        boolean isLunar = LunarUtils.isLeapMonth(calendar);
        startPicker.setLunarState(getPickerState(isLunar), isLunar);
        endPicker.setLunarState(getPickerState(isLunar), isLunar);
    }

    /**
     * 0 when lunar is off; otherwise 2 or 1 from isLunar, the same rule loadState applies.
     */
    public final int getPickerState(boolean isLunar) {
        if (this.lunarDateMode == 0) {
            return 0;
        }

        return isLunar ? 2 : 1;
    }

    /**
     * Font scale levels above 3 add getExtraMargin(level) to the base margin for the layout mode.
     */
    public final void updateIconMargin(boolean isDetail) {
        Resources r = getContext().getResources();
        ConstraintLayout.LayoutParams iconLayoutParams =
                (ConstraintLayout.LayoutParams) timeIcon.getLayoutParams();
        iconLayoutParams.topMargin =
                r.getDimensionPixelSize(isDetail
                        ? R.dimen.edit_card_all_day_time_icon_margin_top_detail
                        : R.dimen.edit_card_all_day_time_icon_margin_top);
        int count = FontScaleUtils.getFontScaleLevel(getContext());
        if (count > 3) {
            iconLayoutParams.topMargin += getExtraMargin(count);
        }
        timeIcon.setLayoutParams(iconLayoutParams);
    }

    /**
     * isStart receives the detail-layout flag: START and END alignment there, centred otherwise.
     * The startTime expression is written the other way round but gives the same result as
     * startDate.
     */
    public final void updateGravity(boolean isStart) {
        ((LinearLayout.LayoutParams) startDate.getLayoutParams()).gravity =
                isStart ? Gravity.START : Gravity.CENTER;
        ((LinearLayout.LayoutParams) startTime.getLayoutParams()).gravity =
                !isStart ? Gravity.CENTER : Gravity.START;

        ((LinearLayout.LayoutParams) endDate.getLayoutParams()).gravity =
                isStart ? Gravity.END : Gravity.CENTER;
        ((LinearLayout.LayoutParams) endTime.getLayoutParams()).gravity =
                isStart ? Gravity.END : Gravity.CENTER;
    }

    /**
     * In the detail layout, the texts start past the icon: margin = icon end margin + icon width -
     * start/end padding. It goes on the left, or on the right in RTL. Top and bottom padding are
     * the same in both modes.
     */
    public final void updatePadding(boolean isStart) {
        Resources res = getContext().getResources();
        if (isStart) {
            int margin = res.getDimensionPixelSize(R.dimen.edit_card_icon_margin_end)
                    + res.getDimensionPixelSize(R.dimen.edit_card_icon_width)
                    - res.getDimensionPixelSize(R.dimen.edit_date_time_start_end_padding);

            dateTimeTextContainer.setPadding(
                    LocaleUtils.isRtl() ? 0 : margin,
                    res.getDimensionPixelSize(R.dimen.edit_date_padding_top_bottom_for_detail),
                    LocaleUtils.isRtl() ? margin : 0,
                    res.getDimensionPixelSize(R.dimen.edit_date_padding_top_bottom_for_detail));
        } else {
            dateTimeTextContainer.setPadding(
                    0,
                    res.getDimensionPixelSize(R.dimen.edit_date_padding_top_bottom_for_detail),
                    0,
                    res.getDimensionPixelSize(R.dimen.edit_date_padding_top_bottom_for_detail));
        }
    }

    public final void updateExtraPadding() {
        if (isDetailLayout()) {
            extraPaddingTop.setVisibility(View.GONE);
            extraPaddingBottom.setVisibility(View.GONE);
            extraPaddingEnd.setVisibility(View.VISIBLE);
        } else {
            extraPaddingTop.setVisibility(View.VISIBLE);
            extraPaddingBottom.setVisibility(View.VISIBLE);
            extraPaddingEnd.setVisibility(View.GONE);
        }
    }

    /**
     * initial receives the detail-layout flag: equal columns there, measured widths otherwise.
     */
    public final void updateLayoutWeight(boolean initial) {
        if (initial) {
            applyEqualLayout();
        } else {
            applyAdjustedLayout();
        }
    }

    /**
     * Start and end share the width equally (width 0, weight 1), and the arrow keeps its natural
     * width. The views' own LayoutParams objects are edited and then posted back.
     */
    public final void applyEqualLayout() {
        if (areContainersNull()) {
            return;
        }
        LinearLayout.LayoutParams params =
                getContainerParams(POSITION_START);
        params.width = 0;
        params.weight = 1;
        postContainerParams(POSITION_START, params);
        params = getContainerParams(POSITION_END);
        params.width = 0;
        params.weight = 1;
        postContainerParams(POSITION_END, params);
        params = getContainerParams(POSITION_ARROW);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        postContainerParams(POSITION_ARROW, params);
    }

    public final boolean areContainersNull() {
        return startContainer == null
                || endContainer == null
                || dateArrowContainer == null;
    }

    /**
     * Skipped while a picker transition is running or when a container view is missing.
     */
    public final void applyAdjustedLayout() {
        if (!layoutInProgress && !areContainersNull()) {
            getContainer().ifPresent(container -> adjustPickerWidths(container));
        }
    }

    /**
     * setLayoutParams is posted to the view because this path can be reached from the
     * layout-change listener; posting moves it out of that layout pass. Any position other than
     * start or end targets the arrow.
     */
    public final void postContainerParams(int position,
                                          LinearLayout.LayoutParams params) {
        if (position == POSITION_START) {
            startContainer.post(() ->
                    applyStartParams(params));
        } else if (position == POSITION_END) {
            endContainer.post(() ->
                    applyEndParams(params));
        } else {
            dateArrowContainer.post(() ->
                    applyArrowParams(params));
        }
    }

    /**
     * Returns the view's live params object, so edits to it change the view's params directly.
     */
    public final LinearLayout.LayoutParams getContainerParams(int position) {
        if (position == POSITION_START) {
            return (LinearLayout.LayoutParams)
                    startContainer.getLayoutParams();
        } else if (position == POSITION_END) {
            return (LinearLayout.LayoutParams)
                    endContainer.getLayoutParams();
        } else {
            return (LinearLayout.LayoutParams)
                    dateArrowContainer.getLayoutParams();
        }
    }

    private void applyArrowParams(LinearLayout.LayoutParams params) {
        dateArrowContainer.setLayoutParams(params);
    }

    private void applyEndParams(LinearLayout.LayoutParams params) {
        endContainer.setLayoutParams(params);
    }

    private void applyStartParams(LinearLayout.LayoutParams params) {
        startContainer.setLayoutParams(params);
    }

    /**
     * Sends the current range with the given lunar mode and false as the last argument to the time
     * range listener, if one is registered.
     */
    public final void dispatchLunarMode(int mode) {
        TimeRange timeRange = new TimeRange(
                startCalendar.toMillis(),
                endCalendar.toMillis(),
                mode,
                false);
        getListeners().getTimeRangeListener()
                .ifPresent(r -> notifyLunarRange(timeRange, r));
    }

    /**
     * Sends the current range and lunar mode to the same listener, with the argument as the last
     * value.
     */
    public final void dispatchAllDayChanged(Boolean allDay) {
        TimeRange timeRange = new TimeRange(
                startCalendar.toMillis(),
                endCalendar.toMillis(),
                this.lunarDateMode,
                allDay);
        getListeners().getTimeRangeListener()
                .ifPresent(r -> notifyDateRange(timeRange, r));
    }

    public static void notifyLunarRange(TimeRange range, Callback holder) {
        holder.onResult(range);
    }

    public static void notifyDateRange(TimeRange range, Callback holder) {
        holder.onResult(range);
    }

    /**
     * Image clicks only turn lunar mode off, and other toggles only turn it on; any other request
     * returns. The new mode is 0, or 2 or 1 from isLeapMonth of that position's calendar, and both
     * pickers are updated with it.
     */
    private void onPickerToggled(int position, View view, boolean isImageClicked) {
        if (isImageClicked && this.lunarDateMode == 0) {
            return;
        } else if (!isImageClicked && this.lunarDateMode != 0) {
            return;
        }

        boolean isUSLunar = LunarUtils.isLeapMonth(
                position == POSITION_START ? startCalendar : endCalendar);
        this.lunarDateMode =
                (this.lunarDateMode != 0)
                        ? 0
                        : (isUSLunar)
                        ? 2
                        : 1;
        onLunarModeChanged(lunarDateMode);
        startPicker.setLunarState(lunarDateMode, isUSLunar);
        startPicker.setLunarEnabled(lunarDateMode != 0, isUSLunar);
        startPicker.setDate(startCalendar, lunarDateMode);
        endPicker.setLunarState(lunarDateMode, isUSLunar);
        endPicker.setLunarEnabled(lunarDateMode != 0, isUSLunar);
        endPicker.setDate(endCalendar, lunarDateMode);
        dispatchAllDayChanged(position == POSITION_END);
        updateDisplay();
        updatePickerMode((position == POSITION_START) ? startCalendar : endCalendar);
    }

    public final PickerView.TimeChangeListener createTimeListener() {
        return (position, hour, minute) -> onPickerTimeChanged(position, hour, minute);
    }

    /**
     * Same flow as onPickerDateChanged for hour and minute; the copy keeps its seconds, and the
     * lunar mode is sent unchanged.
     */
    private void onPickerTimeChanged(int position, Integer hour, Integer minute) {
        CalendarTime calendar = getCalendarAt(position);
        boolean isStart = position == POSITION_START;

        if (isStart) {
            applyStartSelection(calendar
                    .setHour(hour).setMinute(minute));
        } else {
            applyEndSelection(calendar
                    .setHour(hour).setMinute(minute));
        }
        if (this.highlightEnabled) {
            updatePickerMode(startCalendar);
        }
        updateDisplay();
        dispatchLunarMode(this.lunarDateMode);
    }

    /**
     * 200 ms after binding with no saved picker, any picker still open is hidden and the field
     * styles are reset.
     */
    public final void scheduleRefresh() {
        getItemView().postDelayed(this::refreshPickerState,
                200L);
    }

    /**
     * Styles and tints are recomputed only when something was hidden.
     */
    private void refreshPickerState() {
        boolean isUpdated = false;
        if (startPicker.getPickerType() != 0) {
            startPicker.hide();
            isUpdated = true;
        }
        if (endPicker.getPickerType() != 0) {
            endPicker.hide();
            isUpdated = true;
        }

        if (isUpdated) {
            updateTimeFieldStyles();
            updateDateColors();
        }
    }

    /**
     * Tablets and foldables wait 500 ms before reopening the saved picker; other devices wait 100
     * ms.
     */
    public final void schedulePickerRestore() {
        getItemView().postDelayed(this::restoreDatePicker,
                DeviceUtils.isTablet() || DeviceUtils.isFoldable()
                        ? 500L : 100L);
    }

    /**
     * Acts only on tablets and foldables, and only while a picker is open. Positions are read now;
     * the scroll request follows after 200 ms for a view in the top half of the screen and after
     * 400 ms otherwise.
     */
    public final void scrollToFocusedView(View view) {
        if (view == null || (!DeviceUtils.isTablet()
                && !DeviceUtils.isFoldable())) {
            return;
        }

        if (startPicker.getPickerType() != 0
                || endPicker.getPickerType() != 0) {
            int[] location = new int[2];
            Activity context = (Activity) getContext();
            // The top half means the view's screen y is at most half the screen height; the cast
            // requires the context to be an Activity.
            int screenHeightHalf = ScreenUtils.getScreenSize(context).y / 2;
            view.getLocationOnScreen(location);

            boolean isTopHalf = location[1] <= screenHeightHalf;
            int[] windowLocation = new int[2];
            view.getLocationInWindow(windowLocation);

            handler.postDelayed(() ->
                    scrollToPicker(isTopHalf, windowLocation, location),
                    isTopHalf
                            ? 200L
                            : 400L);
        }
    }

    /**
     * The target y is the window y for top-half views and the screen y otherwise, plus the offset.
     */
    public static void notifyScrollTarget(boolean isTop, int[] windowLocation, int offset,
                                          int[] fallbackLocation, Callback holder) {
        holder.onResult(
                (isTop ? windowLocation[1] : fallbackLocation[1]) + offset);
    }

    /**
     * The offset is a fixed gap for top-half views. Lower views use a third of their screen y
     * minus a gap. Example: screen y 1200 → 400 minus the low-position gap.
     */
    private void scrollToPicker(boolean isTop, int[] windowLocation, int[] fallbackLocation) {
        int offset = isTop
                ? getContext().getResources()
                .getDimensionPixelSize(R.dimen.edit_date_picker_scroll_gap)
                : (fallbackLocation[1] / 3)
                - getContext().getResources()
                .getDimensionPixelSize(R.dimen.edit_date_picker_low_position_scroll_gap);
        getListeners().getScrollListener().ifPresent(r ->
                notifyScrollTarget(isTop, windowLocation, offset, fallbackLocation, r));
    }

    /**
     * Each side gets the smaller of 36% of the container width and half of what remains after two
     * start paddings and the arrow width; the arrow takes the rest by weight. Example: width 1000,
     * padding 24, arrow 40 → 360 against 456, so each side is 360.
     */
    private void adjustPickerWidths(ViewGroup container) {
        int pickerWidth =
                (int) (container.getMeasuredWidth()
                        * 0.36F);

        // The width is 0 before the container is measured, and nothing changes then.
        if (pickerWidth <= 0) {
            return;
        }

        Resources res = getContext().getResources();
        int sideLayoutWidth = (container.getMeasuredWidth()
                - res.getDimensionPixelSize(
                        R.dimen.edit_card_common_content_padding_start)
                * 2
                - res.getDimensionPixelSize(R.dimen.edit_date_arrow_image_width))
                / 2;

        boolean pickerSmaller = pickerWidth < sideLayoutWidth;

        LinearLayout.LayoutParams params =
                getContainerParams(POSITION_START);
        params.width = pickerSmaller ? pickerWidth : sideLayoutWidth;
        params.weight = 0;
        postContainerParams(POSITION_START, params);

        params = getContainerParams(POSITION_END);
        params.width = pickerSmaller ? pickerWidth : sideLayoutWidth;
        params.weight = 0;
        postContainerParams(POSITION_END, params);

        params = getContainerParams(POSITION_ARROW);
        params.width = 0;
        params.weight = 1;
        postContainerParams(POSITION_ARROW, params);
    }

    /**
     * Acts only with TalkBack on. The description reads talkback_selected when selected, then
     * start or end, the text, and for editable unselected fields the button or double_tap_to_edit
     * hint. Outside the detail layout, the click action is removed.
     */
    public final void setAccessibilityText(TextView view, String text, boolean isStart, boolean isSelected) {
        if (!AccessibilityUtils.isTalkBackEnabled(getContext())) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                StringBuilder hint = new StringBuilder();
                if (DateTimeViewHolder.this.isEditable() && !isSelected) {
                    hint.append(", ");
                    hint.append(DateTimeViewHolder.this.getContext()
                            .getString(DateTimeViewHolder.this.isDetailLayout() ? R.string.button
                                    : R.string.double_tap_to_edit));
                }
                if (!DateTimeViewHolder.this.isDetailLayout()) {
                    // Not clickable in this layout: drop the click action
                    info.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, null));
                    info.setClickable(false);
                }
                info.setContentDescription(new StringBuilder()
                        .append(isSelected
                                ? DateTimeViewHolder.this.getContext()
                                .getString(R.string.talkback_selected) + ", " : "")
                        .append(DateTimeViewHolder.this.getContext()
                                .getString(isStart ? R.string.edit_event_start_short
                                        : R.string.edit_event_end_short)).append(", ").append(text)
                        .append((Object) hint).toString());
            }
        });
    }
}
