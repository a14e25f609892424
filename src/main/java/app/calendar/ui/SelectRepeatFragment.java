/*
 * Lets the user choose how an event repeats: a list with six options (no repeat, daily, weekly,
 * monthly, yearly, custom), a footer that sets how the repetition ends (never, on a date, after a
 * number of times), and a dialog for the custom frequency, interval, weekdays and monthly mode.
 * onCreate reads the starting values from the arguments bundle and keeps a saved copy of each
 * custom value. onCreateView then builds the list, the footer and the end-date views, in that
 * order. End choices are written straight into the shared static EditEventView.sRecurrenceInfo and
 * EditEventView.pendingTime. Repeat choices go back to the host activity through its intent in
 * finishWithResult.
 */
package app.calendar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.picker.widget.SeslDatePicker;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.PickerTimeUtils;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerLinearLayout;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerListView;
import com.android.calendar.event.EditEventView;
import com.android.calendar.event.EventViewUtils;
import com.android.calendar.event.WeeklyToggleButton;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import app.calendar.time.CalendarTime;
import app.calendar.util.ColorUtils;
import app.calendar.util.DayNameFormatter;
import app.compat.EditorState;
import app.log.LogUtil;
import app.picker.DatePickerDialog;
import calendar.picker.DatePickerDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The end-type spinner uses three positions: 0 never ends, 1 ends on a date, 2 ends after a count.
 * The listener below, setupEndDate and setFooterEnabled all rely on that order.
 */
public class SelectRepeatFragment extends Fragment {

    // Repeat position last chosen by the user
    public static int selectedRepeatPosition;
    /**
     * Static, so it is shared by every instance and is never reset in this class. The end-count
     * watcher skips a change to the count while this is 1 or less, then increments it on every
     * call. That means only the first differing value after class load is ignored.
     */
    public static int textChangeCount = 1;
    public RoundedCornerLinearLayout footerLayout;
    public TextView repeatDescriptionText;
    public EditText endCountEdit;
    public Spinner durationSpinner;
    public TextView endDateText;
    /**
     * Spinner adapter for the end types. setSelectedPosition is called next to each
     * durationSpinner selection so the adapter's marked row matches the spinner.
     */
    public EditorState durationAdapter;
    public RoundedCornerListView repeatList;
    public AlertDialog customRepeatDialog;
    public EditText intervalEdit;
    public TextView intervalPrefixText;
    public TextView intervalSuffixText;
    /**
     * Index into repeatOptions: 0 no repeat, 1 daily, 2 weekly, 3 monthly, 4 yearly, 5 custom.
     */
    public int repeatPosition;
    /**
     * Custom interval. showCustomRepeatDialog clamps it to 1..99 before showing it.
     */
    public int interval;
    /**
     * One-based position in the custom frequency spinner. updateIntervalLabels treats 1 as daily,
     * 2 weekly, 3 monthly and 4 yearly. finishWithResult sends it as customFrequency + 3.
     */
    public int customFrequency;
    /**
     * Indexed by weekday, 0 being Sunday, the same order as weekdayNumbers. startTime.getWeekDay()
     * is used directly as the index.
     */
    public boolean[] weeklyByDay = new boolean[7];
    /**
     * 0 repeats monthly on the same day of the month; 1 repeats on the nth weekday of the month.
     */
    public int monthlySelection;
    /**
     * Copies of the incoming values, updated when the custom dialog is saved. restoreSavedState
     * puts them back when the custom dialog is cancelled or closed with back.
     */
    public boolean[] savedWeeklyByDay = new boolean[7];
    /**
     * Position last reported by durationSelectedListener or read back from the spinner.
     */
    public int durationSelection;
    public int endTypeSelection;
    public boolean allDayChecked = false;
    public int savedDurationSelection = 0;
    /**
     * Stays -1 until updateIntervalLabels picks a plural for frequencies 1 to 4. The interval
     * watcher only stores a typed value once this is set.
     */
    public int intervalPluralRes = -1; // plurals resource id
    public ArrayList durationItems;
    public String accountType = "local";
    /**
     * Repeat position before the latest list click. restoreSavedState checks this row again when
     * the custom dialog is abandoned.
     */
    public int previousRepeatPosition;
    public int savedInterval;
    public int savedCustomFrequency;
    public int savedMonthlySelection;
    /**
     * 4 never ends, 1 ends on a date, 3 ends after a count, -1 before any choice.
     * isRepeatDayAllowed checks weekdays only when this is 1.
     */
    public int endMode = -1;
    public LinearLayout weekGroupLayout;
    public LinearLayout monthGroupLayout;
    public RadioButton monthlyByDateRadio;
    public RadioButton monthlyByWeekdayRadio;
    public TextView monthlyByDateText;
    public TextView monthlyByWeekdayText;
    public int weekdayColor;
    public int saturdayColor;
    public int sundayColor;
    public FragmentActivity hostActivity;
    /**
     * 0 means the event uses the solar calendar; any other value turns on useLunarCalendar. A
     * value of 1 together with a non-local account makes isLunarEndLocked lock the footer.
     */
    public int lunarDate = 0;
    public boolean useLunarCalendar = false;
    public CalendarTime startTime;
    public String timeZone;
    public CalendarTime scratchTime;
    /**
     * onCreate fills this with 0..5 in order, so indexOf(n) returns n for those values.
     */
    public ArrayList ordinalOrder = new ArrayList<>(0);
    public String[] weekdayNames = null;
    public String[] ordinalLabels = null;
    public String[] repeatEveryNthLabels = null;
    public ArrayList repeatOptions;
    /**
     * Filled in showCustomRepeatDialog. Slot k holds the button for weekday k, whichever layout
     * position that button sits in.
     */
    public final WeeklyToggleButton[] weekdayButtons = new WeeklyToggleButton[7];
    /**
     * Maps the weekday index to the java.util.Calendar constant that DayNameFormatter needs, e.g.
     * index 0 to SUNDAY.
     */
    public final int[] weekdayNumbers = new int[] {
            java.util.Calendar.SUNDAY, java.util.Calendar.MONDAY, java.util.Calendar.TUESDAY,
            java.util.Calendar.WEDNESDAY, java.util.Calendar.THURSDAY, java.util.Calendar.FRIDAY,
            java.util.Calendar.SATURDAY
    };
    /**
     * Set in onPause when the keyboard was open for the interval field. showKeyboardDelayed clears
     * it.
     */
    public boolean keyboardPending;
    /**
     * Set in onCreateView so the first "until" selection, made while the footer is set up from
     * stored data, does not open the date picker. The spinner listener clears it after one call.
     */
    public boolean dateRangeHandled;
    /**
     * Time of the last custom dialog open, used to ignore taps that come less than 600 ms apart.
     */
    public long lastDialogOpenTime;

    public AdapterView.OnItemSelectedListener durationSelectedListener
            = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Stored before the checks below, so the position is kept even when the callback
            // returns early.
            durationSelection = pos;

            if (durationAdapter == null || durationSpinner == null) {
                return;
            }
            // Only the end-type spinner of this fragment is handled here.
            if (!durationSpinner.equals(parent)) {
                return;
            }

            durationAdapter.setSelectedPosition(pos);
            switch (pos) {
                // Never ending clears both the end date and the count in the shared rule.
                case 0: //never end
                    endMode = 4;
                    EditEventView.sRecurrenceInfo.until = null;
                    EditEventView.sRecurrenceInfo.count = 0;
                    if (endCountEdit.hasFocus()) {
                        EventViewUtils.hideSoftInput(hostActivity);
                    }
                    break;
                case 1: //until date
                    endMode = 1;
                    endDateText.setVisibility(View.VISIBLE);
                    String until = EditEventView.sRecurrenceInfo.until;
                    if (until == null) {
                        // With no stored end date, a default one step after the start is built.
                        // For the custom row the frequency is mapped first. For example,
                        // customFrequency 1 gives 4, indexOfOrdinal(4) is 1, and buildRepeatTime
                        // then adds 7 days. For the fixed rows the position itself is the
                        // modifier, e.g. weekly (2) adds one month.
                        if (repeatPosition == 5) {
                            EditEventView.pendingTime.setFrom(
                                    buildRepeatTime(indexOfOrdinal(customFrequency + 3),
                                            useLunarCalendar));
                        } else {
                            EditEventView.pendingTime.setFrom(buildRepeatTime(repeatPosition,
                                    useLunarCalendar));
                        }
                    } else {
                        // An existing end date is parsed back from its RFC 2445 string.
                        EditEventView.pendingTime.setFromRfc2445(until);
                    }
                    PickerTimeUtils.prepareForPicker(EditEventView.pendingTime);
                    // All-day events keep their end in UTC; others are moved to the event's time
                    // zone.
                    if (allDayChecked) {
                        EditEventView.pendingTime.setTimezone("UTC");
                    } else {
                        EditEventView.pendingTime.changeTimezone(timeZone);
                    }

                    // An all-day end has to fall on midnight, so any leftover time of day is
                    // cleared before normalizing.
                    if (EditEventView.pendingTime.isAllDay() && (EditEventView.pendingTime.getHour() != 0
                            || EditEventView.pendingTime.getMinute() != 0
                            || EditEventView.pendingTime.getSecond() != 0)) {
                        CalendarUtils.clearTime(EditEventView.pendingTime);
                    }

                    EditEventView.pendingTime.normalize();
                    // The picker opens only while EditEventView.isDirty is false and not during
                    // the initial setup marked by dateRangeHandled.
                    if (!EditEventView.isDirty) {
                        if (endCountEdit.hasFocus()) {
                            EventViewUtils.hideSoftInput(hostActivity);
                        }

                        if (!dateRangeHandled) {
                            DatePickerDialogFragment.showDatePicker(hostActivity,
                                    new DatePickerListener(durationSpinner),
                                    EditEventView.pendingTime.getYear(),
                                    EditEventView.pendingTime.getMonth(),
                                    EditEventView.pendingTime.getMonthDay(), lunarDate);
                        }
                    }

                    // The default or parsed date is stored right away. A date chosen in the picker
                    // replaces it later through DatePickerListener.onDateSet.
                    EditEventView.sRecurrenceInfo.until = EditEventView.pendingTime.toRfc2445String();
                    EditEventView.sRecurrenceInfo.count = 0;
                    setEndDateText(endDateText, EditEventView.pendingTime.normalize());
                    break;
                case 2: //end after a number of times
                    endMode = 3;
                    endCountEdit.setVisibility(View.VISIBLE);
                    // With no stored count the field and the rule both start at 10.
                    if (EditEventView.sRecurrenceInfo.count >= 1) {
                        endCountEdit.setText(String.format(Locale.getDefault(),
                                "%d", EditEventView.sRecurrenceInfo.count));
                    } else {
                        endCountEdit.setText(String.format(Locale.getDefault(),
                                "%d", 10));
                        EditEventView.sRecurrenceInfo.count = 10;
                    }

                    endCountEdit.requestFocus();
                    // The keyboard request is posted 50 ms after requestFocus rather than being
                    // made in the same call.
                    endCountEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventViewUtils.showSoftInput2(hostActivity, endCountEdit);
                        }
                    }, 50);

                    EditEventView.sRecurrenceInfo.until = null;
                    break;
            }
            // Cleared after the first call, so later user choices of "until" open the picker.
            if (dateRangeHandled) {
                dateRangeHandled = false;
            }
            // Visibility is set again for every position, so only the field that matches the
            // choice stays shown.
            endCountEdit.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
            endDateText.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Both arguments are changed in place to midnight before comparing, so only the calendar day
     * counts and an end on the start day passes. Callers pass copies for that reason. A failure
     * shows a toast and returns false.
     */
    public final boolean isRepeatDateValid(CalendarTime startTime, CalendarTime repeatTime) {
        startTime.setHour(0);
        startTime.setMinute(0);
        startTime.setSecond(0);
        startTime.normalize();
        repeatTime.setHour(0);
        repeatTime.setMinute(0);
        repeatTime.setSecond(0);
        repeatTime.normalize();
        if (repeatTime.isBefore(startTime)) {
            Toast.makeText(hostActivity, R.string.prior_repeatdate_error,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Undoes edits made in the custom dialog by copying back the values from onCreate or from the
     * last Save. It then re-checks the row that was selected before the custom row was tapped.
     */
    public final void restoreSavedState() {
        interval = savedInterval;
        customFrequency = savedCustomFrequency;
        System.arraycopy(savedWeeklyByDay, 0, weeklyByDay, 0, savedWeeklyByDay.length);
        monthlySelection = savedMonthlySelection;

        if (repeatList != null) {
            repeatList.setSelection(previousRepeatPosition);
            repeatList.setItemChecked(previousRepeatPosition, true);
            repeatPosition = previousRepeatPosition;
            updateFooterState(repeatPosition);
        }
    }

    /**
     * Date callback shared by the end-date picker opened from the spinner and by the click on the
     * end-date text.
     */
    public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
        public View durationSpinner;

        public DatePickerListener(View durationSpinner) {
            this.durationSpinner = durationSpinner;
        }

        @Override
        public void onDateSet(SeslDatePicker view, int year, int monthOfYear, int dayOfMonth) {
            LogUtil.debug("Calendar$SelectRepeatFragment",
                    "onDateSet: " + year + " " + monthOfYear + " " + dayOfMonth);
            // A copy of EditEventView.sStartTime, because isRepeatDateValid zeroes the time fields
            // of what it is given.
            final CalendarTime beforeTime = new CalendarTime();
            beforeTime.setFrom(EditEventView.sStartTime);
            CalendarTime afterTime = new CalendarTime();
            // Picked date with the start time's time of day
            CalendarUtils.setAndGetMillis(afterTime,
                            startTime.getSecond(),
                            startTime.getMinute(),
                            startTime.getHour(),
                            dayOfMonth, monthOfYear, year);
            // For a rule with position 5, an end date inside the first week that misses every
            // checked weekday is rejected without a message.
            if (EditEventView.sRecurrenceInfo.position == 5 &&
                    !isRepeatDayAllowed(afterTime, weeklyByDay)) {
                return;
            }

            // An end date before the start day is refused, and the stored end stays unchanged.
            if (!isRepeatDateValid(beforeTime, new CalendarTime(afterTime))) {
                return;
            }
            // pendingTime is replaced by the new object, not updated in place.
            EditEventView.pendingTime = afterTime;
            EditEventView.sRecurrenceInfo.until = afterTime.toRfc2445String();
            endMode = 1;

            long afterTimeMillis;
            // The displayed millis are moved by the offset between the chosen zone (UTC for
            // all-day) and the default zone before formatting.
            if (allDayChecked) {
                afterTimeMillis = CalendarUtils.getOffsetFromDefaultTimeZone("UTC") + EditEventView.pendingTime.normalize();
            } else {
                afterTimeMillis = CalendarUtils.getOffsetFromDefaultTimeZone(timeZone) + EditEventView.pendingTime.normalize();
            }
            setEndDateText(endDateText, afterTimeMillis);
        }
    }

    /**
     * Checks only when the end is a date and falls inside a short window after the start: less
     * than 7 days later in the same year, or, across a new year, less than 6 days by the
     * day-of-year count. Outside that window every date is allowed. Inside it, every checked
     * weekday must lie in the weekday span from start to end. For example, start Tuesday (2), end
     * Thursday (4) with Saturday (6) checked gives false. Start Friday (5), end Monday (1) wraps,
     * and only days strictly between 1 and 5 fail.
     */
    public boolean isRepeatDayAllowed(CalendarTime afterTime, boolean[] byDayOfWeek) {
        if (endMode != 1) {
            return true;
        }

        // 8: day-of-year field
        if (!(startTime.getYear() == afterTime.getYear() && afterTime.getYearDay() - startTime.getYearDay() < 7)
                && !(startTime.getYear() + 1 == afterTime.getYear() &&
                        startTime.getActualMaximum(8) - startTime.getYearDay() + afterTime.getYearDay() < 6)) {
            return true;
        }

        for (int i = 0; i < byDayOfWeek.length; i++) {
            if (byDayOfWeek[i]) {
                if (startTime.getWeekDay() <= afterTime.getWeekDay()) {
                    if (i > afterTime.getWeekDay() || i < startTime.getWeekDay()) {
                        return false;
                    }
                } else {
                    if (i > afterTime.getWeekDay() && i < startTime.getWeekDay()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Opens the date picker from a clicked view. The picker's starting day is read from
     * EditEventView.pendingTime. date is only passed to PickerTimeUtils.prepareForPicker, and it
     * is switched to pendingTime when the end-date text is clicked.
     */
    public class DateClickListener implements View.OnClickListener {
        public CalendarTime date;

        public DateClickListener(CalendarTime date) {
            this.date = date;
        }

        public void openDatePicker(View v) {
            if (v.equals(endDateText)) {
                date = EditEventView.pendingTime;
            }

            PickerTimeUtils.prepareForPicker(date);

            DatePickerDialogFragment.showDatePicker(hostActivity,
                    new DatePickerListener(v),
                    EditEventView.pendingTime.getYear(),
                    EditEventView.pendingTime.getMonth(),
                    EditEventView.pendingTime.getMonthDay(), lunarDate);
        }

        @Override
        public void onClick(View v) {
            // The keyboard is hidden first so it does not stay over the picker.
            EventViewUtils.hideKeyboardForView(hostActivity, v);
            openDatePicker(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Identity order 0..5 used by indexOfOrdinal.
        ArrayList order = new ArrayList<>(0);
        order.add(0);
        order.add(1);
        order.add(2);
        order.add(3);
        order.add(4);
        order.add(5);
        ordinalOrder = order;

        // Both times are created in the device calendar time zone. startTime is later overwritten
        // from the bundle millis if they are present.
        timeZone = CalendarUtils.getTimeZone(requireContext(), null);
        startTime = new CalendarTime(timeZone);
        scratchTime = new CalendarTime(timeZone);

        if (b != null) {
            // Each value present in the bundle replaces its default. Custom values are also copied
            // to their saved twin, so restoreSavedState can return to them.
            if (b.containsKey("extra_repeat_account_type")) {
                accountType = b.getString("extra_repeat_account_type");
            }

            if (b.containsKey("extra_repeat_item_position")) {
                repeatPosition = b.getInt("extra_repeat_item_position");
                previousRepeatPosition = repeatPosition;
            }

            if (b.containsKey("extra_repeat_custom_freq")) {
                customFrequency = b.getInt("extra_repeat_custom_freq");
                savedCustomFrequency = customFrequency;
            }
            if (b.containsKey("extra_repeat_interval")) {
                interval = b.getInt("extra_repeat_interval");
                savedInterval = interval;
            }

            if (b.containsKey("extra_repeat_startmillis")) {
                startTime.setMillis(b.getLong("extra_repeat_startmillis"));
            }

            // A missing array falls back to seven false days; the saved copy then stays all false
            // too.
            if (b.containsKey("extra_repeat_weekly_by_day_of_week")) {
                weeklyByDay = b.getBooleanArray("extra_repeat_weekly_by_day_of_week");
                if (weeklyByDay == null) {
                    weeklyByDay = new boolean[7];
                } else {
                    System.arraycopy(weeklyByDay, 0, savedWeeklyByDay, 0, weeklyByDay.length);
                }
            }

            if (b.containsKey("extra_repeat_monthly_selectionr")) {
                monthlySelection = b.getInt("extra_repeat_monthly_selectionr");
                savedMonthlySelection = monthlySelection;
            }

            if (b.containsKey("extra_all_day_checked")) {
                allDayChecked = b.getBoolean("extra_all_day_checked", false);
            }

            // Lunar data is read only when the feature reports support; useLunarCalendar is true
            // for any nonzero value.
            if (b.containsKey("extra_repeat_lunar_date") && Feature.isLunarCalendarSupported()) {
                lunarDate = b.getInt("extra_repeat_lunar_date", 0);
                useLunarCalendar = lunarDate != 0;
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity();
        // Set before setupEndDate selects a spinner position, so the "until" case skips the picker
        // on that first callback.
        dateRangeHandled = true;
        View layout = inflater.inflate(
                R.layout.select_repeat, container, false);

        // Order matters: setupFooter uses repeatList, and setupEndDate uses the spinner and
        // adapter that setupFooter creates.
        setupRepeatList(layout);

        View footerView = layout.findViewById(R.id.select_repeat_footer);
        setupFooter(footerView);
        setupEndDate(footerView);
        weekdayColor = hostActivity.getColor(R.color.common_weekday_number_text_color);
        saturdayColor = hostActivity.getColor(R.color.common_saturday_number_text_color);
        sundayColor = hostActivity.getColor(R.color.common_sunday_number_text_color);
        // Must be assigned before updateDescription, which writes into it.
        repeatDescriptionText = (TextView)
                layout.findViewById(R.id.repeat_description_text);
        updateDescription(repeatPosition);
        return layout;
    }

    // Maps a frequency value (4..7) to its index in ordinalOrder; other values give 0.
    public final int indexOfOrdinal(int ruleModifier) {
        // With ordinalOrder holding 0..5, frequency 4 gives 1, 5 gives 2, 6 gives 3 and 7 gives 4.
        // Any other value, including the fixed list positions, gives 0.
        int i = 0;
        switch(ruleModifier) {
        case 4:
            i = ordinalOrder.indexOf(1);
            break;
        case 5:
            i = ordinalOrder.indexOf(2);
            break;
        case 6:
            i = ordinalOrder.indexOf(3);
            break;
        case 7:
            i = ordinalOrder.indexOf(4);
            break;
        default:
            break;
        }

        return i;
    }

    /**
     * Builds a default end date from startTime: modifier 1 adds 7 days, 2, 6 and 7 add one month,
     * 3 and 8 add one year, 4 adds ten years, and anything else adds one day. The time of day is
     * copied from EditEventView.pendingTime. When useLunar is true, the step is applied to the
     * lunar date and the result is converted back to solar.
     */
    public final CalendarTime buildRepeatTime(int modifier, boolean useLunar) {
        CalendarTime repeatTime = new CalendarTime();
        boolean isLeapMonth = false;
        SolarLunarConverter solarLunarConverter = Feature.getSolarLunarConverter();

        // Only in this case is startTime moved to the event zone and copied into the result.
        // Otherwise the result is a fresh CalendarTime whose date and time fields are all set
        // below.
        if (EditEventView.isAllowedPending) {
            startTime.setTimezone(timeZone);
            startTime.normalize();
            repeatTime.setFrom(startTime);
        }

        int sYear = startTime.getYear();
        int sMonth = startTime.getMonth();
        int sDay = startTime.getMonthDay();
        LogUtil.infoDetail("Calendar$SelectRepeatFragment", "Y:" + sYear + " M:" + sMonth + "D:" + sDay);
        if (useLunar) {
            // The start is converted to its lunar date, and the leap-month flag is kept for the
            // way back.
            solarLunarConverter.convertSolarToLunar(sYear, sMonth, sDay);
            sYear = solarLunarConverter.getYear();
            sMonth = solarLunarConverter.getMonth();
            sDay = solarLunarConverter.getDay();
            isLeapMonth = solarLunarConverter.isLeapMonth();
        }

        switch(modifier) {
        case 1:
            sDay += 7;
            break;
        case 2:
        case 6:
        case 7:
            sMonth += 1;
            break;
        case 3:
        case 8:
            sYear += 1;
            break;
        case 4:
            sYear += 10;
            break;
        default:
            sDay += 1;
            break;
        }

        if (useLunar) {
            // Normalizing through a CalendarTime carries an overflowed day or month (such as month
            // 12 plus 1) into the next unit before converting back.
            CalendarTime tempTime = new CalendarTime();
            tempTime.setDate(sDay, sMonth, sYear);
            tempTime.normalize();

            sYear = tempTime.getYear();
            sMonth = tempTime.getMonth();
            sDay = tempTime.getMonthDay();

            try {
               // The result is converted back with the start's leap-month flag.
               solarLunarConverter.convertLunarToSolar(sYear, sMonth, sDay, isLeapMonth);
               sYear = solarLunarConverter.getYear();
               sMonth = solarLunarConverter.getMonth();
               sDay = solarLunarConverter.getDay();
            } catch(IllegalArgumentException ex) {
               // If the lunar date cannot be converted, fall back to the next day.
               sYear = startTime.getYear();
               // When the lunar date cannot be converted, the fallback is the solar start plus one
               // day.
               sMonth = startTime.getMonth();
               sDay = startTime.getMonthDay() + 1;
            }
        }

        // setDateTime takes second, minute, hour, day, month, year in that order.
        repeatTime.setDateTime(EditEventView.pendingTime.getSecond(),
                EditEventView.pendingTime.getMinute(),
                EditEventView.pendingTime.getHour(),
                sDay, sMonth, sYear);
        return repeatTime;
    }

    public final void setupRepeatList(View root) {
        Resources res = hostActivity.getResources();
        // The order must match repeatPosition values 0..5, and the custom entry must stay last
        // because onRepeatSelected finds it as size() - 1.
        repeatOptions = new ArrayList<>(6);
        repeatOptions.add(res.getString(R.string.does_not_repeat));
        repeatOptions.add(res.getString(R.string.daily));
        repeatOptions.add(res.getString(R.string.weekly_label));
        repeatOptions.add(res.getString(R.string.monthly));
        repeatOptions.add(res.getString(R.string.yearly_plain));
        repeatOptions.add(res.getString(R.string.edit_event_reminder_label_customize));

        repeatList = (RoundedCornerListView) root.findViewById(R.id.repeat_list);
        repeatList.setRoundedCorners(15);
        repeatList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                hostActivity,
                R.layout.reminder_item,
                repeatOptions);
        repeatList.setAdapter(adapter);
        // The incoming position is also written to the shared rule, so applyCurrentSelection
        // returns it if nothing else is picked.
        EditEventView.sRecurrenceInfo.position = repeatPosition;
        repeatList.setSelection(repeatPosition);
        repeatList.setItemChecked(repeatPosition, true);

        repeatList.setOnItemClickListener((parent, view, position, id) -> onRepeatSelected(parent, view, position, id));

        int paddingForDivider = res.getDimensionPixelSize(R.dimen.edit_event_reminders_list_divider_padding);
        Drawable divider = repeatList.getDivider();
        Drawable newDivder;
        // The divider is inset on the leading side, which is the right edge in right-to-left
        // layouts.
        if (CalendarUtils.isRtlLayout()) {
            newDivder = new InsetDrawable(divider, 0, 0, paddingForDivider, 0);
        } else {
            newDivder = new InsetDrawable(divider, paddingForDivider, 0, 0, 0);
        }
        repeatList.setDivider(newDivder);
    }

    public final void setupEndDate(View view) {
        endDateText = (TextView) view.findViewById(R.id.endDate);
        endDateText.setOnClickListener(createDateClickListener(EditEventView.pendingTime));

        endCountEdit = (EditText) view.findViewById(R.id.endCount);
        // When the lunar lock applies, the footer stays on "never" and the stored count and end
        // date are not shown.
        if (isLunarEndLocked()) return;

        if (EditEventView.sRecurrenceInfo.count > 0) {
            endCountEdit.setText(String.format(Locale.getDefault(),
                    "%d", EditEventView.sRecurrenceInfo.count));
        } else {
            // The count is saved before setText and written back after it. Whatever the text
            // watcher added in setupFooter does with the default 10, the rule keeps its earlier
            // value of 0 or below.
            int unsetCount = EditEventView.sRecurrenceInfo.count;
            endCountEdit.setText(String.format(Locale.getDefault(),
                    "%d", 10));
            EditEventView.sRecurrenceInfo.count = unsetCount;
        }

        // A stored count takes priority over a stored end date; with neither the rule never ends.
        if (EditEventView.sRecurrenceInfo.count != 0) {
            durationAdapter.setSelectedPosition(2);
            durationSpinner.setSelection(2);
            endTypeSelection = 2;
        } else if (EditEventView.sRecurrenceInfo.until != null) {
            durationAdapter.setSelectedPosition(1);
            durationSpinner.setSelection(1);
            endTypeSelection = 1;
        } else {
            durationAdapter.setSelectedPosition(0);
            durationSpinner.setSelection(0);
            endTypeSelection = 0;
        }
        // Snapshot of the end type shown on entry.
        savedDurationSelection = durationSpinner.getSelectedItemPosition();

        // Only a positive count or a present end date shows its field.
        endCountEdit.setVisibility(EditEventView.sRecurrenceInfo.count > 0 ? View.VISIBLE : View.GONE);
        endDateText.setVisibility(EditEventView.sRecurrenceInfo.until != null ? View.VISIBLE : View.GONE);
    }

    public final View.OnClickListener createDateClickListener(CalendarTime date) {
        return new DateClickListener(date);
    }

    public final void setupEndCountWatcher(View endCountLayout) {
        // The watcher reports the parsed number and whether it was in range. Out-of-range input
        // shows a toast but is still handled below.
        endCountEdit.addTextChangedListener(new RangeTextWatcher(1,
                10,
                730) {
            // Stores the number of occurrences entered for the recurrence end
            @Override
            public void onValueChanged(int days, boolean isValid) {
                if (!isValid) {
                    Toast.makeText(hostActivity, R.string.alarm_invalid_days, Toast.LENGTH_SHORT).show();
                }

                // Only a value that differs from the rule is stored; the first such change per
                // class load is skipped by textChangeCount.
                if (EditEventView.sRecurrenceInfo.count != days) {
                    if (textChangeCount <= 1) {
                        textChangeCount++;
                        return;
                    }

                    EditEventView.sRecurrenceInfo.count = days;
                    String strText = String.format(Locale.getDefault(), "%d",
                            EditEventView.sRecurrenceInfo.count);

                    String zStrategyEditText = endCountEdit.getText().toString();
                    // The field is rewritten only when non-empty and different from the stored
                    // number, with the cursor moved to the end. An empty field is left alone while
                    // typing.
                    if (!TextUtils.isEmpty(zStrategyEditText) && !zStrategyEditText.equals(strText)) {
                        endCountEdit.setText(strText);
                        endCountEdit.setSelection(strText.length());
                    }
                }
                textChangeCount++;
            }
        });
    }

    /**
     * Creates the end-type spinner and its adapter, attaches durationSelectedListener and the
     * count watcher, and sets field visibility from the spinner's current position. With a new
     * adapter that position is 0, so both fields start hidden.
     */
    public final void setupFooter(View view) {
        endDateText = (TextView) view.findViewById(R.id.endDate);
        durationSpinner = (Spinner) view.findViewById(R.id.duration_spinner);
        endCountEdit = (EditText) view.findViewById(R.id.endCount);
        footerLayout = (RoundedCornerLinearLayout) view.findViewById(R.id.repeat_footerview);
        footerLayout.setRoundedCorners(15);
        String[] items = hostActivity.getResources().getStringArray(R.array.repeat_duration);
        durationItems = new ArrayList<String>(Arrays.asList(items));
        durationAdapter = new EditorState(hostActivity,
                R.layout.custom_repeat_duration_spinner_item,
                EventViewUtils.copyList(durationItems));
        durationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(durationAdapter);
        durationSpinner.setOnItemSelectedListener(durationSelectedListener);
        // A tap anywhere on the footer row opens the spinner.
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (durationSpinner != null) durationSpinner.performClick();
            }
        });
        setupEndCountWatcher(endCountEdit);

        endCountEdit.clearFocus();

        durationSelection = durationSpinner.getSelectedItemPosition();

        endCountEdit.setVisibility(durationSelection == 2
                ? View.VISIBLE : View.GONE);
        endDateText.setVisibility(durationSelection == 1 ?
                View.VISIBLE : View.GONE);

        // repeatList must already exist here, which is why setupRepeatList runs first in
        // onCreateView.
        repeatList.setItemsCanFocus(true);
        updateFooterState(repeatPosition);
    }

    public final boolean isInputMethodActive() {
        // Needs the fragment to be attached; getActivity() is used without a null check.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * Not a pure check: when the account is not local and lunarDate is 1, it also forces "never",
     * resets the spinner and disables the footer.
     */
    public final boolean isLunarEndLocked() {
        if (!EventViewUtils.isLocalCalendarName(accountType) && lunarDate == 1) {
            endMode = 4;
            durationSpinner.setSelection(0);
            durationSelection = durationSpinner.getSelectedItemPosition();
            setFooterEnabled(false, 0.4f);
            return true;
        }
        return false;
    }

    /**
     * Writes the choice onto the intent that started the host activity, then sets it as the result
     * and goes back. customFrequency 1..4 is sent as 4..7, the range indexOfOrdinal handles.
     * Nothing happens when the fragment has no activity.
     */
    public final void finishWithResult(int position) {
        if (hostActivity == null) {
            return;
        }

        Intent intent = hostActivity.getIntent();
        intent.putExtra("extra_repeat_item_position", position);
        intent.putExtra("extra_repeat_custom_freq", customFrequency + 3);
        intent.putExtra("extra_repeat_interval", interval);
        intent.putExtra("extra_repeat_weekly_by_day_of_week", weeklyByDay);
        intent.putExtra("extra_repeat_monthly_selectionr", monthlySelection);

        hostActivity.setResult(Activity.RESULT_OK, intent);
        hostActivity.onBackPressed();
    }

    /**
     * Ignored once the fragment is detached. Row 0 returns the result at once, and the last row
     * opens the custom dialog. Other rows are stored while the screen stays open. The previous
     * position is kept first, so abandoning the dialog can return to it.
     */
    private void onRepeatSelected(AdapterView parent, View v, int position, long id) {
        if (!isAdded()) {
            return;
        }

        previousRepeatPosition = repeatPosition;
        repeatPosition = position;
        updateFooterState(repeatPosition);
        if (repeatPosition == 0) {
            finishWithResult(position);
            return;
        } else if (repeatPosition == repeatOptions.size() - 1) {
            showCustomRepeatDialog();
            return;
        } else {
            selectRepeatPosition(position);
        }
    }

    /**
     * Stores the selected repeat position in sRecurrenceInfo and updates the description.
     *
     * @param position
     *            position in repeatList
     */
    public void selectRepeatPosition(int position) {
        // Static, so the last position is visible to every instance of the fragment.
        selectedRepeatPosition = position;
        EditEventView.sRecurrenceInfo.position = position;
        updateDescription(position);
    }

    /**
     * Builds and shows the custom repeat dialog from the current fields. Save copies the edited
     * values to their saved twins, while Cancel, back and any other cancel call restoreSavedState.
     * The edited fields change while the dialog is open, not only on Save.
     */
    public final void showCustomRepeatDialog() {
        // Ignore repeated opens within a short time
        if (System.currentTimeMillis() - lastDialogOpenTime < 600) {
            return;
        } else {
            // The timestamp is updated before the activity check, so a call with no activity still
            // starts the 600 ms window.
            lastDialogOpenTime = System.currentTimeMillis();
        }
        if (hostActivity == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ScrollView dialogView = (ScrollView) inflater.inflate(R.layout.repeat_custom_dialog, null);

        ArrayList<String> repeatDurationitems = new ArrayList(Arrays.asList(getResources().getTextArray(R.array.repeat_custrom_freq)));

        final EditorState adapter = new EditorState(hostActivity,
               R.layout.customize_popup_spinner_item,
               repeatDurationitems);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Spinner positions are zero-based, while customFrequency starts at 1.
        adapter.setSelectedPosition(customFrequency - 1);

        Spinner spinner = (Spinner) dialogView.findViewById(R.id.repeat_custom_spinner);
        spinner.setAdapter(adapter);
        spinner.setSelection(customFrequency - 1);
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                // The spinner position maps back to the one-based frequency. updateIntervalLabels
                // then switches the plural and the week and month groups, using views that are
                // assigned further down this method.
                customFrequency = arg2 + 1;
                adapter.setSelectedPosition(arg2);
                updateIntervalLabels(customFrequency);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        spinner.setOnItemSelectedListener(listener);

        intervalEdit = (EditText) dialogView.findViewById(R.id.interval);
        intervalPrefixText = (TextView) dialogView.findViewById(R.id.intervalPreText);
        intervalSuffixText = (TextView) dialogView.findViewById(R.id.intervalPostText);

        // The interval is kept in 1..99, e.g. 0 becomes 1 and 150 becomes 99.
        if (interval < 1) interval = 1;
        if (interval > 99) interval = 99;
        String strText = String.format(Locale.getDefault(), "%d", interval);
        String zStrategyEditText;
        zStrategyEditText = intervalEdit.getText().toString();

        // The field is written only when its text differs, with the cursor placed after the
        // number.
        if (!zStrategyEditText.equals(strText)) {
            intervalEdit.setText(strText);
            intervalEdit.setSelection(strText.length());
        }

        intervalEdit.addTextChangedListener(new RangeTextWatcher(1,
                1,
                99) {
            // Stores the interval entered in the custom dialog
            @Override
            public void onValueChanged(int days, boolean isValid) {
                // An empty or zero value disables Save, and any other value enables it again. This
                // happens only once the dialog exists.
                if (!isValid) {
                    Toast.makeText(hostActivity, R.string.alarm_invalid_days, Toast.LENGTH_SHORT).show();
                }

                if (days == 0) {
                    if (customRepeatDialog != null) {
                        customRepeatDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    }
                } else {
                    if (customRepeatDialog != null) {
                        customRepeatDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                }

                // The typed value is stored only after updateIntervalLabels has chosen a plural
                // and while the field is not empty. The text is then rewritten in normalized form
                // and the labels are refreshed, because the plural wording depends on the count.
                if (intervalPluralRes != -1 && intervalEdit.getText().toString().length() > 0){
                    interval = days;
                    String tmpText = String.format(Locale.getDefault(), "%d", interval);
                    if (!intervalEdit.getText().toString().equals(tmpText)) {
                        intervalEdit.setText(tmpText);
                        intervalEdit.setSelection(tmpText.length());
                    }
                    updateIntervalLabels(customFrequency);
                    intervalEdit.requestLayout();
                }
            }
        });
        monthGroupLayout = (LinearLayout) dialogView.findViewById(R.id.monthGroup);

        monthlyByDateRadio = (RadioButton)
                dialogView.findViewById(R.id.repeatMonthlyByNthDayOfMonth);

        monthlyByWeekdayRadio = (RadioButton)
                dialogView.findViewById(R.id.repeatMonthlyByNthDayOfTheWeek);

        monthlyByDateText = (TextView)
                dialogView.findViewById(R.id.repeatMonthlyByNthDayOfMonthText);

        monthlyByWeekdayText = (TextView)
                dialogView.findViewById(R.id.repeatMonthlyByNthDayOfTheWeekText);

        final ViewGroup monthlyByDateLayout = (ViewGroup) dialogView.findViewById(R.id.repeatMonthlyByNthDayOfMonthContainer);

        // Each row and its radio button set the same state. The two radio buttons are not grouped,
        // so each handler unchecks the other one itself.
        monthlyByDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthlySelection = 0;
                monthlyByDateRadio.setChecked(true);
                monthlyByWeekdayRadio.setChecked(false);
            }
        });

        monthlyByDateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthlySelection = 0;
                monthlyByDateRadio.setChecked(true);
                monthlyByWeekdayRadio.setChecked(false);
            }
        });

        final ViewGroup monthlyByWeekdayLayout = (ViewGroup) dialogView.findViewById(R.id.repeatMonthlyByNthDayOfTheWeekContainer);
        monthlyByWeekdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                monthlySelection = 1;
                monthlyByWeekdayRadio.setChecked(true);
                monthlyByDateRadio.setChecked(false);
            }
        });

        monthlyByWeekdayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                monthlySelection = 1;
                monthlyByWeekdayRadio.setChecked(true);
                monthlyByDateRadio.setChecked(false);
            }
        });
        Resources res = hostActivity.getResources();
        // Loaded once and kept for later opens of the dialog.
        if (ordinalLabels == null) {
            ordinalLabels = res.getStringArray(R.array.ordinal_labels);
        }
        if (repeatEveryNthLabels == null) {
            repeatEveryNthLabels = res.getStringArray(R.array.repeat_every_nth);
        }


        // Arabic uses the app's own day strings; other languages use the platform names, medium
        // length for Chinese and long otherwise. The array is indexed by weekday, Sunday first.
        if (CalendarUtils.isArabic()) {
            weekdayNames = new String[] {
                    res.getString(R.string.day01), res.getString(R.string.day02),
                    res.getString(R.string.day03), res.getString(R.string.day04),
                    res.getString(R.string.day05), res.getString(R.string.day06),
                    res.getString(R.string.day07)
            };

        } else {
            int width = DateUtils.LENGTH_LONG;
            if (CalendarUtils.isChinese()) {
                width = DateUtils.LENGTH_MEDIUM;
            }
            weekdayNames = new String[] {DateUtils.getDayOfWeekString(java.util.Calendar.SUNDAY, width),
                    DateUtils.getDayOfWeekString(java.util.Calendar.MONDAY,    width),
                    DateUtils.getDayOfWeekString(java.util.Calendar.TUESDAY,   width),
                    DateUtils.getDayOfWeekString(java.util.Calendar.WEDNESDAY, width),
                    DateUtils.getDayOfWeekString(java.util.Calendar.THURSDAY,  width),
                    DateUtils.getDayOfWeekString(java.util.Calendar.FRIDAY,    width),
                    DateUtils.getDayOfWeekString(java.util.Calendar.SATURDAY,  width)};
        }

        // Fill in the week buttons, ordered from the week start day
        weekGroupLayout = (LinearLayout) dialogView.findViewById(R.id.weekGroup1);
        // The button at each layout slot is stored under the weekday it stands for. For example,
        // with startDay 1 the first slot (weekSun) becomes index 1 and the last slot (weekSat)
        // becomes index 0.
        weekGroupLayout.setBackground(null);
        int startDay = CalendarUtils.getFirstDayOfWeek(hostActivity);

        weekdayButtons[(startDay + 0) % 7] =
            (WeeklyToggleButton)dialogView.findViewById(R.id.weekSun);
        weekdayButtons[(startDay + 1) % 7] =
            (WeeklyToggleButton)dialogView.findViewById(R.id.weekMon);
        weekdayButtons[(startDay + 2) % 7] =
            (WeeklyToggleButton) dialogView.findViewById(R.id.weekTue);
        weekdayButtons[(startDay + 3) % 7] =
            (WeeklyToggleButton)dialogView.findViewById(R.id.weekWed);
        weekdayButtons[(startDay + 4) % 7] =
            (WeeklyToggleButton) dialogView.findViewById(R.id.weekThr);
        weekdayButtons[(startDay + 5) % 7] =
            (WeeklyToggleButton) dialogView.findViewById(R.id.weekFri);
        weekdayButtons[(startDay + 6) % 7] =
            (WeeklyToggleButton) dialogView.findViewById(R.id.weekSat);

        int weekColors[] = getWeekdayColors();

        // Counts unchecked days so the start day can be checked when none are.
        int currWeekdayCnt = 0;
        for (int wd = 0; wd < 7; wd++) {
            // The label uses length 0 and the spoken description a longer form: 3, or 2 for
            // Chinese.
            weekdayButtons[wd].setText(DayNameFormatter.getDayName(weekdayNumbers[wd],
                    0));
            int wDayLength = 3;
            if (CalendarUtils.isChinese()) {
                wDayLength = 2;
            }
            weekdayButtons[wd].setContentDescription(DayNameFormatter.getDayName(
                    weekdayNumbers[wd], wDayLength));
            weekdayButtons[wd].setDefaultButtonTextColor(weekColors[wd]);

            // Days already in the rule are checked without animation when the dialog opens.
            if (weeklyByDay[wd]) {
                weekdayButtons[wd].setCheckedWithAnimation(true, false);
            }
            weekdayButtons[wd].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the tapped button and flips both its check state and the matching
                    // weeklyByDay entry.
                    for (int day = 0; day < 7; day++) {
                        if (v.equals(weekdayButtons[day])) {
                            if (weekdayButtons[day].isChecked() == true) {
                                weeklyByDay[day] = false;
                                weekdayButtons[day].setCheckedWithAnimation(false, true);
                            } else {
                                weeklyByDay[day] = true;
                                weekdayButtons[day].setCheckedWithAnimation(true, true);
                            }
                        }
                    }
                }
            });

            if (!weeklyByDay[wd]) {
                currWeekdayCnt++;
            }

        }
        // No day selected: select the start day
        if (startTime != null && currWeekdayCnt == 7) {
            // With no day checked on open, the start weekday is checked in both the array and the
            // button.
            weeklyByDay[startTime.getWeekDay()] = true;
            weekdayButtons[startTime.getWeekDay()].setCheckedWithAnimation(true, false);
        }
        // The back key hides the keyboard, restores the saved values and dismisses; it returns
        // true, so the dialog's own back handling does not also run.
        customRepeatDialog = new AlertDialog.Builder(hostActivity)
                .setView(dialogView)
                .setTitle(R.string.repeat)
                .setInverseBackgroundForced(true)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    EventViewUtils.hideKeyboardForView(getActivity(), intervalEdit);
                                    restoreSavedState();
                                    dialog.dismiss();
                                    return true;
                                default:
                                    break;
                            }

                            return false;
                        }
                    })
                .setPositiveButton(R.string.save_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventViewUtils.hideKeyboardForView(getActivity(), intervalEdit);
                        dialog.dismiss();
                        // Save commits position 5, keeps the values as the saved copies and
                        // updates the description. The values were already stored by the
                        // listeners, and the screen stays open.
                        savedInterval = interval;
                        // Save makes the current values the new restore point and stores position
                        // 5 in the shared rule.
                        savedCustomFrequency = customFrequency;
                        System.arraycopy(weeklyByDay, 0, savedWeeklyByDay, 0, weeklyByDay.length);
                        savedMonthlySelection = monthlySelection;
                        selectRepeatPosition(5);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventViewUtils.hideKeyboardForView(getActivity(), intervalEdit);
                        // Cancel discards the dialog's edits by going back to the saved copies.
                        restoreSavedState();
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (hostActivity != null) {
                            InputMethodManager imm = (InputMethodManager) hostActivity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.isActive();
                            }
                        }
                    }
                })
                .create();
        // When the dialog appears, focus goes to the interval field and the keyboard is requested
        // for it.
        customRepeatDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (customRepeatDialog != null) {
                    intervalEdit.requestFocus();
                    EventViewUtils.showSoftInput2(getActivity(), intervalEdit);
                }
            }
        });
        customRepeatDialog.show();

        customRepeatDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Covers cancels not handled by the back-key listener.
                restoreSavedState();
            }
        });
    }

    /**
     * Shows the soft keyboard again if the interval field had focus when paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (keyboardPending && intervalEdit != null && intervalEdit.hasFocus()) {
            showKeyboardDelayed();
        }
    }

    /**
     * Remembers whether the keyboard was open for the interval field, so onResume can show it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isInputMethodActive() && intervalEdit != null && intervalEdit.hasFocus()) {
            keyboardPending = true;
        }
    }

    public int[] getWeekdayColors() {
        // Three colors derived from the theme colors, each darkened with factor 0.7.
        // CalendarUtils.getWeekdayColors spreads them over the weekdays using the feature's color
        // string. The default string is kept if Feature.getWeekDayColor throws.
        int userSelectedColors[] ={ColorUtils.darkenColor(weekdayColor, 0.7f),
                ColorUtils.darkenColor(saturdayColor, 0.7f),
                    ColorUtils.darkenColor(sundayColor, 0.7f)};
        String weekDayColorInfo = "XXXXXXR";
        try {
            weekDayColorInfo = Feature.getWeekDayColor(requireContext());
        } catch (Exception e) {
        }
        return CalendarUtils.getWeekdayColors(weekDayColorInfo,
                    userSelectedColors, 0);
    }

    /**
     * Sets the plural resource and shows the week group only for weekly and the month group only
     * for monthly. For other values the plural from the previous call stays. The monthly case
     * needs repeatEveryNthLabels and weekdayNames, which showCustomRepeatDialog loads before any
     * spinner callback.
     */
    public final void updateIntervalLabels(int newFreq) {
        if (hostActivity == null) return ;
        boolean showMonthRepeatOptions = false;
        boolean showWeekRepeatOptions = false;
        CalendarTime tmpTime = new CalendarTime(startTime);
        switch (newFreq) {
            case 1:
                intervalPluralRes = R.plurals.recurrence_interval_daily;
                break;
            case 2:
                intervalPluralRes = R.plurals.recurrence_interval_weekly;
                showWeekRepeatOptions = true;
                break;
            case 3:
                intervalPluralRes = R.plurals.recurrence_interval_monthly;
                showMonthRepeatOptions = true;
                int freq = tmpTime.getMonthDay();
                String boxString = hostActivity.getResources().getString(R.string.monthly_on_day_short);
                // The radio buttons follow monthlySelection; a value other than 0 or 1 changes
                // neither.
                if (monthlySelection == 0) {
                    monthlyByDateRadio.setChecked(true);
                    monthlyByWeekdayRadio.setChecked(false);
                } else if (monthlySelection == 1) {
                    monthlyByDateRadio.setChecked(false);
                    monthlyByWeekdayRadio.setChecked(true);
                }
                if (useLunarCalendar) {
                    // Lunar calendar: hide the monthly options and use the lunar day
                    monthlyByDateRadio.setVisibility(View.GONE);
                    monthlyByWeekdayRadio.setVisibility(View.GONE);
                    monthlyByWeekdayText.setVisibility(View.GONE);

                    // For lunar events the day shown is the lunar day of the start, and the text
                    // gets a lunar suffix.
                    SolarLunarConverter converter = Feature.getSolarLunarConverter();

                    converter.convertSolarToLunar(tmpTime.getYear(),
                            tmpTime.getMonth(),
                            tmpTime.getMonthDay());

                    freq = converter.getDay();

                    StringBuffer formatString = new StringBuffer(boxString);
                    formatString.append(" (").append(hostActivity.getString(R.string.date_lunar_calendar)).append(")");
                    boxString = formatString.toString();

                }
                monthlyByDateText.setText(String.format(boxString, freq));

                String weekString = hostActivity.getResources().getString(R.string.monthly_on_day_count_short);
                int dayOfMonth = tmpTime.getMonthDay();

                // Which occurrence of the weekday the start day is: day 1..7 gives 0, day 15 gives
                // 2, and day 29..31 gives 4.
                int i = (dayOfMonth - 1) / 7;
                weekString = String.format(repeatEveryNthLabels[i], weekdayNames[tmpTime.getWeekDay()]);
                monthlyByWeekdayText.setText(weekString);
                break;

            case 4:
                intervalPluralRes = R.plurals.recurrence_interval_yearly;
        }

        weekGroupLayout.setVisibility(showWeekRepeatOptions ? View.VISIBLE : View.GONE);
        monthGroupLayout.setVisibility(showMonthRepeatOptions ? View.VISIBLE : View.GONE);

        if (intervalPluralRes == -1) {
            return;
        }
        // Split the plural text around the number into prefix and suffix labels
        String marker = "%d";
        // The plural is looked up for the current interval. The text before the "%d" becomes the
        // prefix label and the text after it the suffix label, both trimmed. If the text has no
        // "%d", the labels keep their previous text.
        String pluralText = hostActivity.getResources().getQuantityString(intervalPluralRes,
                interval);
        int startIndex = pluralText.indexOf(marker);
        if (startIndex != -1) {
            intervalSuffixText
                    .setText(pluralText.substring(startIndex + marker.length(), pluralText.length()).trim());
            intervalPrefixText.setText(pluralText.substring(0, startIndex).trim());
        }

    }

    /**
     * Position 5 is described through customFrequency, using the same cases as the fixed rows.
     * Non-custom daily uses interval 1. Non-custom weekly uses a local array with only the start
     * weekday. Monthly and yearly pass interval and the lunar flag in both cases. An unmatched
     * value leaves the text set to null.
     */
    public final void updateDescription(int position) {
        Resources r = getResources();
        String description = null;
        String title = r.getString(R.string.repeat_label_event);
        boolean isCustomized = false;
        if (position == 5) {
            position = customFrequency;
            isCustomized = true;
        }
        switch(position) {
            case 0:
                description = String.format(r.getString(R.string.repeat_description_do_not_repeat),
                        title);
                break;
            case 1:
                if (isCustomized) {
                    description = RepeatDescriptions.getRepeatDaysDescription(r, title, interval);
                } else {
                    description = RepeatDescriptions.getRepeatDaysDescription(r, title, 1);
                }
                break;
            case 2:
                if (startTime != null && !isCustomized) {
                    boolean weeklyByDay[] = new boolean[7];
                    weeklyByDay[startTime.getWeekDay()] = true;
                    description = RepeatDescriptions.getWeeklyRepeatDescription(
                            title, 1, weeklyByDay,
                            requireContext());
                } else {
                    description = RepeatDescriptions.getWeeklyRepeatDescription(title,
                            interval, weeklyByDay, requireContext());
                }
                break;
            case 3:
                description = RepeatDescriptions.getMonthlyRepeatDescription(r,
                        title, monthlySelection, interval, useLunarCalendar);
                break;
            case 4:
                description = RepeatDescriptions.getYearlyRepeatDescription(r,
                        title, interval, useLunarCalendar);
                break;
        }

        repeatDescriptionText.setText(description);
    }

    /**
     * Besides setting the text, this stores the end from pendingTime and clears the count. The
     * stored end follows pendingTime, while the shown text follows millis. The text changes only
     * when v is the end-date field; strArray[0] is shown and strArray[1] read aloud.
     */
    public final void setEndDateText(View v, long millis) {
        EditEventView.sRecurrenceInfo.until = EditEventView.pendingTime.toRfc2445String();
        EditEventView.sRecurrenceInfo.count = 0;
        long timeZoneMillis = CalendarUtils.getTimeZoneOffset(timeZone,millis);
        String[] strArray = EventViewUtils.formatDateStrings(hostActivity, millis, timeZoneMillis, lunarDate, true, false);
        if (v.equals(endDateText)) {
            endDateText.setText(strArray[0]);
            endDateText.setContentDescription(strArray[1]);
        }
    }

    /**
     * Disabling also moves the spinner to "never" and hides both fields; enabling does not show
     * them again. Only the spinner is faded by alpha.
     */
    public final void setFooterEnabled(boolean enabled, float alpha) {
        if (!enabled) {
            durationSpinner.setSelection(0);

            endDateText.setVisibility(View.GONE);
            endCountEdit.setVisibility(View.GONE);
        }
        footerLayout.setEnabled(enabled);
        durationSpinner.setEnabled(enabled);
        endCountEdit.setEnabled(enabled);

        endDateText.setEnabled(enabled);
        durationSpinner.setAlpha(alpha);
    }

    public final void updateFooterState(int position) {
        // The footer is off for "does not repeat". For other rows isLunarEndLocked runs, and it
        // may lock the footer by itself.
        boolean enableFooter = (position == 0) ? false : true;
        if (enableFooter && !isLunarEndLocked()) {
            setFooterEnabled(true, 1F);
        } else {
            setFooterEnabled(false, 0.4F);
            // Focus is taken off the count field so the keyboard does not stay on a disabled
            // field.
            endCountEdit.clearFocus();
        }
    }

    // Shows the keyboard for the interval field after a short delay
    public final void showKeyboardDelayed() {
        // Shown 100 ms later on a Handler for the current thread; keyboardPending is cleared only
        // once the keyboard has been requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(intervalEdit, 0);
                keyboardPending = false;
            }
        }, 100);
    }

    /**
     * Returns whatever position is stored in the shared rule: the fixed row last picked, 5 after a
     * custom Save, or the incoming position.
     */
    public void applyCurrentSelection() {
        selectedRepeatPosition = EditEventView.sRecurrenceInfo.position;
        finishWithResult(selectedRepeatPosition);
    }

}
