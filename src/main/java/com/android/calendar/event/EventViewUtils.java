/*
 * Static helpers for the event view and edit screens: building, filtering and labelling reminder
 * option lists, creating reminder rows, launching the reminder picker, and turning an instant into
 * locale-specific date and time strings. Reminder rows made by createReminderItemView store their
 * minute and method values as view tags, and collectReminderValues later reads those tags back
 * into reminder objects. addReminderView either inflates such a row or, for a non-user-input call,
 * opens the picker through startReminderSelection. The static pendingMinutes value is shared
 * state: when set, startReminderSelection offers it as an extra choice, and clearPendingMinutes
 * resets it. Date text flows from buildDateTimeText through formatDateStrings into
 * getDateFormatPatterns.
 */
package com.android.calendar.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.CalendarContract.Attendees;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.DateToStringConvertor;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import com.samsung.android.text.SemTextUtils;

import app.compat.EventModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.calendar.util.DayNameFormatter;
import app.calendar.util.HighlightUtils;
import app.calendar.util.LocaleUtils;
import app.calendar.util.PlaceholderUtils;
import app.calendar.util.ResourceUtils;
import app.calendar.time.CalendarTime;
import app.permission2.PermissionHelper;

/**
 * Declared abstract and holds only static members, so callers use it without creating instances.
 */
public abstract class EventViewUtils {
    public static boolean enabledFlag = true;
    /**
     * Taken from the default locale when the class loads; formatClockTime replaces it whenever the
     * default locale has changed since then.
     */
    public static Locale currentLocale = Locale.getDefault();
    public static boolean reminderFlag = false;
    /**
     * A reminder minute value that startReminderSelection adds to the offered choices when it is
     * not already among them; null means there is none.
     */
    public static Integer pendingMinutes = null;

    /**
     * Compares case-insensitively by lowering the name in the default locale before matching
     * either of two fixed names; a null name gives false.
     */
    public static boolean isLocalCalendarName(String myCalendarName) {
        if (myCalendarName == null) {
            return false;
        }

        return "my calendar".equals(myCalendarName.toLowerCase()) ||
                "local".equals(myCalendarName.toLowerCase());
    }

    /**
     * Compares only the calendar years of the two instants as CalendarTime reports them. Any two
     * instants in the same year give true, even months apart; for example, January 1 and December
     * 31 of one year match.
     */
    public static boolean isSameDay(long dateMillis, long currentMillis) {
        CalendarTime calendarTime = new CalendarTime();
        calendarTime.setMillis(currentMillis);
        int actualCalendarYear = calendarTime.getYear();

        calendarTime.setMillis(dateMillis);
        int targetCalendarYear = calendarTime.getYear();
        return actualCalendarYear == targetCalendarYear;
    }

    /**
     * Opens the reminder picker screen for a result. The first two lists are the reminder methods
     * and the next two are the reminder minutes, with labels kept parallel to their values. When
     * isCustomized is true, the request is for a new reminder and the current reminder object is
     * not sent.
     */
    public static void startReminderSelection(Activity activity, EventModel.Reminder r,
                                              ArrayList<Integer> values, ArrayList<String> labels,
                                              ArrayList<Integer> reminderValues,
                                              ArrayList<String> reminderLabels,
                                              boolean isCustomized, boolean isAllDayEvent) {

        // The clones are shallow, but appending the pending value below only grows the copies, so
        // the caller's lists keep their size and order.
        final ArrayList<String> reminderLabelsListClone = (ArrayList<String>) reminderLabels.clone();
        final ArrayList<Integer> reminderValuesListClone =
                (ArrayList<Integer>) reminderValues.clone();
        // This local shadows the static currentLocale field; its string form is what goes into the
        // "locale" extra.
        final Locale currentLocale = Locale.getDefault();

        // The pending value is appended at the end rather than in sorted order. Its label comes
        // from getReminderLabel, so it uses the all-day wording when the event is all-day.
        if (pendingMinutes != null && !reminderValuesListClone.contains(pendingMinutes)) {
            reminderLabelsListClone
                    .add(getReminderLabel(activity, pendingMinutes, isAllDayEvent));
            reminderValuesListClone.add(pendingMinutes);
        }

        Intent intent = new Intent();
        intent.setClass(activity, SelectReminderItemActivity.class);
        intent.putStringArrayListExtra("extra_method_label", labels);
        intent.putIntegerArrayListExtra("extra_method_value", values);
        intent.putStringArrayListExtra("extra_reminder_label", reminderLabelsListClone);
        intent.putIntegerArrayListExtra("extra_reminder_value", reminderValuesListClone);
        intent.putExtra("extra_reminder_item_value", r.getMinutes());
        intent.putExtra("extra_reminder_method_value", r.getMethod());
        // Only an existing reminder being edited is sent as the entry, so the picker can tell an
        // edit from a new reminder.
        if (!isCustomized) {
            intent.putExtra("extra_reminder_entry", r);
        }
        intent.putExtra("extra_is_allday", isAllDayEvent);
        intent.putExtra("extra_is_new_reminder", isCustomized);
        intent.putExtra("locale", currentLocale.toString());
        // The keyboard is closed from the current focus before the new screen takes over.
        hideSoftInput(activity);
        // The result comes back to this activity under request code 132, so its result handler
        // must check for that same code.
        activity.startActivityForResult(intent, 132);
    }

    /**
     * Builds the fixed preset labels by position: none, on time, 10 minutes, 1 hour, 1 day,
     * customize. Only position 2 reads the default-value array, giving the "x min" label with 10.
     * Positions past 5 match no case and stay null. A size below 6 keeps only the first entries.
     */
    public static ArrayList<String> buildReminderLabels(Resources r, int size) {
        int[] reminderDefaultValue = new int[]{0, 0, 10, 1, 1, 0};

        String[] labels = new String[size];
        for (int i =0;i<size;i++) {
            switch (i) {
                case 0:
                    labels[i] = r.getString(R.string.edit_event_reminder_label_none);
                    break;
                case 1:
                    labels[i] = r.getString(R.string.edit_event_reminder_label_ontime);
                    break;
                case 2:
                    labels[i] = String.format(r.getString(R.string.edit_event_reminder_label_x_min),
                            reminderDefaultValue[i]);
                    break;
                case 3:
                    labels[i] = r.getString(R.string.edit_event_reminder_label_1_hour);
                    break;
                case 4:
                    labels[i] = r.getString(R.string.edit_event_reminder_label_1_day);
                    break;
                case 5:
                    labels[i] = r.getString(R.string.edit_event_reminder_label_customize);
                    break;
            }
        }
        // Arrays.asList gives a fixed-size view, so copying it into a new ArrayList lets callers
        // insert and remove entries later, as addMinutesToList and filterAllowedReminders do.
        ArrayList<String> list = new ArrayList(Arrays.asList(labels));

        return list;
    }

    /**
     * All-day presets, where each default value is an hour of day passed to formatTime with minute
     * 0. Position 1 is on the day at 0:00, 2 is the day before at 17:00, 3 is the day before at
     * 9:00, 4 is 2 days before at 9:00, 5 is one week before at 9:00, and 6 is customize.
     * Positions past 6 stay null.
     */
    public static ArrayList<String> buildReminderLabelsWithDays(Context context, int size) {
        int[] reminderDefaultValue = new int[]{0, 0, 17, 9, 9, 9, 0};
        Resources r = context.getResources();
        String[] labels = new String[size];
        for (int i =0;i<size;i++) {
            switch (i) {
                case 0:
                    labels[i] = r.getString(R.string.edit_event_reminder_label_none);
                    break;
                case 1:
                    labels[i] = String.format(
                            r.getString(R.string.edit_event_reminder_label_on_the_day_at),
                            formatTime(context, reminderDefaultValue[i], 0));
                    break;
                case 2:
                    labels[i] = String.format(
                            r.getString(R.string.edit_event_reminder_label_the_day_before_at),
                            formatTime(context, reminderDefaultValue[i], 0));
                    break;
                case 3:
                    labels[i] = String.format(
                            r.getString(R.string.edit_event_reminder_label_the_day_before_at),
                            formatTime(context, reminderDefaultValue[i], 0));
                    break;
                case 4:
                    String str = r.getString(R.string.edit_event_reminder_label_x_day_before_at);
                    int minute = reminderDefaultValue[i];
                    labels[i] = String.format(str,
                            2, formatTime(context, minute, 0));
                    break;
                case 5:
                    labels[i] = String.format(
                            r.getString(R.string.edit_event_reminder_label_one_week_before_at),
                            formatTime(context, reminderDefaultValue[i], 0));
                    break;
                case 6:
                    labels[i] = r.getString(R.string.edit_event_reminder_label_customize);
                    break;
            }
        }
        ArrayList<String> list = new ArrayList(Arrays.asList(labels));

        return list;
    }


    /**
     * Removes every minute value, together with its label, that is not in the comma-separated
     * allowed list. For example, allowed "0,10" with values [0, 10, 60] removes 60 and its label.
     * All tokens are parsed before anything is removed, so one bad token, including a space-padded
     * one or the single empty token from an empty string, logs a warning and leaves both lists
     * untouched.
     */
    public static void filterAllowedReminders(ArrayList<Integer> reminderValues,
                                              ArrayList<String> reminderLabels,
                                              String allowedReminders) {
        String[] parsedStrings = allowedReminders.split(",");
        int allowedRemindersCount = parsedStrings.length;
        int[] allowedRemindersForFilter = new int[allowedRemindersCount];
        for (int i = 0; i < allowedRemindersCount; i++) {
            try {
                allowedRemindersForFilter[i] = Integer.parseInt(parsedStrings[i], 10);
            } catch (NumberFormatException e) {
                Log.w("Calendar$EventViewUtils", "Bad allowed-strings list: '" +
                        parsedStrings[i] + "' in '" + allowedReminders + "'");
                return;
            }
        }

        // Walking from the end means a removal only shifts entries that have already been checked,
        // and values and labels are removed at the same index to stay parallel.
        for (int i = reminderValues.size() - 1; i >= 0; i--) {
            int minutes = reminderValues.get(i).intValue();
            int j;
            // Linear search of the allowed values; j ends at -1 only when no allowed value equals
            // this minute count.
            for (j = allowedRemindersCount - 1; j >= 0; j--) {
                if (minutes == allowedRemindersForFilter[j])
                    break;
            }

            if (j < 0) {
                reminderValues.remove(i);
                reminderLabels.remove(i);
            }
        }
    }

    /**
     * Rebuilds reminders in row order from the minute and method tags that createReminderItemView
     * set on each row's text view. The tags are looked up in the lists by Integer equality. A row
     * whose method tag is not in the method list is skipped. A row whose minute tag is not in the
     * minute list still counts, using the tag's own value.
     */
    public static ArrayList<EventModel.Reminder> collectReminderValues(
            ArrayList<LinearLayout> reminderItemList, ArrayList<Integer> reminderMinutes,
            ArrayList<Integer> reminderMethods) {
        int layerCount = reminderItemList.size();
        ArrayList<EventModel.Reminder> remindersList =
                new ArrayList<EventModel.Reminder>(layerCount);

        for (int index = 0; index < layerCount; index++) {
            final LinearLayout layout = reminderItemList.get(index);
            final TextView reminderText = (TextView) layout.findViewById(R.id.reminder_item_text);
            final Object tag = reminderText.getTag(R.id.reminder_item_minute);
            final Object tag2 = reminderText.getTag(R.id.reminder_item_method);
            int minute = reminderMinutes.indexOf(tag);
            int method = reminderMethods.indexOf(tag2);
            if (minute < reminderMinutes.size()) {

                // A method not present in the list would make get() fail, so such a row is dropped
                // rather than given a default method.
                if (method < 0 || method >= reminderMethods.size()) {
                    continue;
                }

                if (minute < 0) {
                    // Minutes not in the list: use the value stored on the view itself
                    minute = ((Integer) reminderText.getTag(R.id.reminder_item_minute)).intValue();
                } else {
                    minute = reminderMinutes.get(minute);
                }
                method = reminderMethods.get(method);
                EventModel.Reminder reminder = EventModel.Reminder.valueOf(minute, method);
                remindersList.add(reminder);
            }
        }

        return remindersList;
    }

    /**
     * Looks up the platform "action_bar" view by its system resource id. If it is a Toolbar, its
     * start content inset is set to zero and the end inset is kept. Relative insets mean "start"
     * is the left side in left-to-right layouts and the right side in right-to-left ones.
     */
    public static void adjustToolbarInsets(Activity activity) {
        if (activity != null) {
           View actionBarContainer = activity.findViewById(
                    ResourceUtils.getSystemIdResourceId("action_bar"));

            if (actionBarContainer instanceof Toolbar) {
                ((Toolbar)actionBarContainer).setContentInsetsRelative(0,
                        ((Toolbar)actionBarContainer).getContentInsetEnd());
            }
        }
    }

    /**
     * Shows the keyboard for the given view only when both the view and the activity are present;
     * "input_method" is the platform's input method service name.
     */
    public static void showSoftInput2(Activity activity, View view) {
        InputMethodManager inputMethodManager;

        if (view != null) {
            if (activity != null) {
                inputMethodManager = (InputMethodManager)activity
                        .getSystemService("input_method");
                inputMethodManager.showSoftInput(view, 0);
            }
        }
    }

    /**
     * Inserts a minute value and its label into the two parallel lists, keeping the values in
     * ascending order; a value already present is ignored. For example, values [0, 10, 60] plus 30
     * stops at index 2, since 30 < 60, and both lists get the new entry there. A value above all
     * entries is appended.
     */
    public static void addMinutesToList(Context context, ArrayList<Integer> rValues,
                                        ArrayList<String> rLabels, int minutes,
                                        boolean isAllDayEvent) {
        int i = rValues.indexOf(minutes);
        Log.d("myTest", "[EditEventview] addMinutesToList.index: " + i + ", minutes: " + minutes);

        if (i != -1) {
            return;
        }

        String label = getReminderLabel(context, minutes, isAllDayEvent);
        final int count = rValues.size();
        int j = 0;
        // Insert this setting into the sorted list of options in the correct location
        while (j < count) {
            int listValue = (int)rValues.get(j).intValue();
            if (minutes < listValue) {
                rValues.add(j, minutes);
                rLabels.add(j, label);
                return;
            } else {
                j += 1;
            }
        }
        // After the end of the list
        rValues.add(minutes);
        // count is the size before insertion, so adding the label at count is the same as
        // appending it, which matches the value just appended.
        rLabels.add(count, label);
        return;
    }

    /**
     * Returns -1 when the row limit is reached and nothing changes. It returns 1 when, without
     * user input, the picker is opened for a new reminder. It returns 0 after a row is inflated
     * and added. The row goes into both reminderViews and parent, so the list and the on-screen
     * children stay in the same order for collectReminderValues. The method lists go in the
     * picker's method slots and the minute lists in its reminder slots.
     */
    public static int addReminderView(Activity context, ViewGroup parent,
                                      EventModel.Reminder reminder, ArrayList<LinearLayout>
                                              reminderViews, ArrayList<Integer>
                                              reminderMinutes, ArrayList<String> reminderLabels,
                                      ArrayList<Integer> reminderMethods,
                                      ArrayList<String> reminderMethodLabels,
                                      int reminderItemSize, boolean userInput,
                                      ReminderListener editEventView, boolean flag) {
        LinearLayout newLayout = null;

        if (reminderViews.size() >= reminderItemSize) {
            return -1;
        }
        if (!userInput) {
            startReminderSelection(context, reminder, reminderMethods, reminderMethodLabels,
                    reminderMinutes, reminderLabels, true, flag);
            return 1;
        }
        newLayout = createReminderItemView(context, reminder, parent,
                reminderViews, reminderMinutes, reminderLabels,
                reminderMethods, reminderMethodLabels, editEventView, flag);
        reminderViews.add(newLayout);
        parent.addView(newLayout);

        return 0;
    }

    /**
     * Maps a handful of exact, case-sensitive stored calendar names to localized resource strings,
     * and returns any other name unchanged. Because Java switches on a String by calling its hash
     * method, a null name throws.
     */
    public static String localizeCalendarName(Context context, String calName) {
        String strCalName = null;
        Resources r = context.getResources();

        PlaceholderUtils.getEmptyString(context);
        switch(calName) {
            case "My calendar":
                strCalName = r.getString(R.string.my_calendars);
                break;
            case "My Task":
                strCalName = r.getString(R.string.my_task);
                break;
            case "My calendars (KNOX)":
                // This entry and the later "II" entry share one format resource and differ only in
                // the suffix inserted into it.
                strCalName = String.format(r.getString(R.string.my_calendar_knox_two_mode), "KNOX");
                break;
            case "My calendars (personal)":
                strCalName = r.getString(R.string.my_calendar_knox);
                break;
            case "My task (personal)":
                strCalName = r.getString(R.string.my_task_knox);
                break;
            case "My calendars (KNOX II)":
                strCalName = String.format(r.getString(R.string.my_calendar_knox_two_mode), "KNOX II");
                break;
            default:
                strCalName = calName;
        }
        return strCalName;
    }

    /**
     * Uses -1441 and -1442 as markers for "none" and "customize", and 0 as "on time". Any other
     * value is shown in the largest unit that divides it evenly: 90 gives 90 minutes, 120 gives 2
     * hours, 2880 gives 2 days, and 20160 gives 2 weeks. A count of 1 uses the singular resource
     * through getPluralString.
     */
    public static String getShortReminderLabel(Context context, int minutes) {

        if (minutes == -1441) {
            return context.getString(R.string.edit_event_reminder_label_none);
        } else if (minutes == -1442) {
            return context.getString(R.string.edit_event_reminder_label_customize);
        } else if (minutes == 0) {
            return context.getString(R.string.edit_event_reminder_label_ontime);
        } else if (minutes % 60 != 0) {
            return getPluralString(context, minutes, R.string.edit_event_reminder_label_1_min,
                    R.string.edit_event_reminder_label_x_min);
        } else if ((minutes % 1440) != 0) {
            return getPluralString(context, (minutes / 60), R.string.edit_event_reminder_label_1_hour,
                    R.string.edit_event_reminder_label_x_hour);
        } else if ((minutes % 10080) != 0) {
            return getPluralString(context, (minutes / 1440), R.string.edit_event_reminder_label_1_day,
                    R.string.edit_event_reminder_label_x_day);
        } else {
            return getPluralString(context, (minutes / 10080), R.string.edit_event_reminder_label_1_week,
                    R.string.edit_event_reminder_label_x_week);
        }
    }

    /**
     * All-day events use the "day before at time" wording, because their reminder offsets count
     * from the start of the day rather than from a clock time.
     */
    public static String getReminderLabel(Context context, int minutes, boolean isAllDayEvent) {
        if (isAllDayEvent) {
            return getLongReminderLabel(context, minutes);
        } else {
            return getShortReminderLabel(context, minutes);
        }
    }

    /**
     * Reads minutes as an offset before an all-day event's midnight start. Values from -1440 to 0
     * mean a time on the day itself, so -540 is "on the day at 9:00". Positive values round the
     * day count up and show the time of day as 1440 minus the remainder. For example, 900 gives 1
     * day and (1440 - 900) / 60 = 9 hours, so "the day before at 9:00".
     */
    public static String getLongReminderLabel(Context context, int minutes) {

        Resources res = context.getResources();
        // Stays empty for values below -1440 other than the two marker values, since none of the
        // branches match them.
        String displayLabel = "";


        if (minutes == -1441) {
            displayLabel = res.getString(R.string.edit_event_reminder_label_none);
        } else if (minutes == -1442) {
            displayLabel = res.getString(R.string.edit_event_reminder_label_customize);
        } else if (-1440 <= minutes && minutes <= 0) {
            displayLabel = String.format(
                    res.getString(R.string.edit_event_reminder_label_on_the_day_at),
                    formatTime(context, -minutes / 60, -minutes % 60));
        } else if (minutes >= 0) {
            // When minutes is an exact number of days, remainder is 0, so hours becomes 24.
            // formatTime then gets hour 24, which a lenient Calendar rolls over to midnight.
            final int remainder = minutes % 1440;
            final int days = minutes / 1440 + ((remainder == 0) ? 0 : 1);
            final int hours = (1440 - remainder) / 60;
            final int mins = (1440 - remainder) % 60;

            if (days == 1) {
                displayLabel = String.format(
                        res.getString(R.string.edit_event_reminder_label_the_day_before_at),
                        formatTime(context, hours, mins));
            } else if ((days % 7) == 0) {
                // Reached only when the rounded day count is a multiple of 7. For example, 9540
                // minutes is 6 days plus 900, which rounds to 7 days; 9540 % 10080 is non-zero, so
                // weekCount is 1 and the label is "one week before at 9:00".
                final int remainderWeek = minutes % 10080;
                final int weekCount = minutes / 10080 + ((remainderWeek == 0) ? 0 : 1);
                final String time = formatTime(context, hours, mins);

                if (weekCount == 1) {
                    displayLabel = String.format(
                            res.getString(R.string.edit_event_reminder_label_one_week_before_at),
                            time);
                } else {
                    displayLabel = String.format(
                            res.getString(R.string.edit_event_reminder_label_x_weeks_before_at),
                            weekCount, time);
                }
            } else {
                // Covers the other multi-day cases. For example, 2340 minutes is 1440 + 900, which
                // gives "2 days before at 9:00".
                displayLabel = String.format(
                        res.getString(R.string.edit_event_reminder_label_x_day_before_at),
                        days, formatTime(context, hours, mins));
            }
        }

        return displayLabel;
    }


    /**
     * A shallow copy: the new list is independent; its elements (Integers or Strings) are shared.
     */
    public static <T> ArrayList<T> copyList(ArrayList<T> list) {
        // Sizing the new list to the source avoids regrowing it during addAll.
        ArrayList<T> result = new ArrayList<T>(list.size());
        result.addAll(list);
        return result;
    }

    /**
     * Returns -1 both for a null list, without logging, and for a value not in the list, with an
     * error log. createReminderItemView treats -1 as a signal to build the label from the raw
     * minutes.
     */
    public static int findMinutesIndex(ArrayList<Integer> values, int minutes) {
        int index;

        if (values == null) {
            index = -1;
        } else {
            index = values.indexOf(minutes);
            if (index == -1) {
                Log.e("Calendar$EventViewUtils", "Cannot find minutes (" + minutes + ") in list");
                index = -1;
            }
        }

        return index;
    }

    /**
     * Hides the keyboard using the window token of whichever view has focus. If nothing has focus,
     * or the input method is not active, it does nothing.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager;
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager!= null &&
                    inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the zero-based row position whose "_id" column equals id. It rewinds to before the
     * first row so the scan does not depend on where the cursor was. A null cursor or no match
     * also returns 0, the same as a match on the first row, and the cursor is left wherever the
     * scan stopped. getColumnIndexOrThrow throws when the cursor has no "_id" column.
     */
    public static int findCursorPositionById(long id, Cursor c) {
        if (c != null) {
            int columnIndex = c.getColumnIndexOrThrow("_id");
            int position = 0;

            c.moveToPosition(-1);
            while (c.moveToNext()) {
                if (id == c.getLong(columnIndex)) {
                    return position;
                }
                position = position + 1;
            }
        }
        return 0;
    }

    /**
     * Returns the display name of the first contacts data row whose data1 column equals the given
     * string, or an empty string when the arguments are missing, the contacts read permission is
     * not granted, or no row matches.
     */
    public static String lookupContactName(Context context, String data) {
        String name = "";
        if (context != null && data != null) {
            // Checking the permission first avoids the SecurityException that a contacts query
            // throws without READ_CONTACTS.
            if (!PermissionHelper.hasPermissions(context,
                    new String[]{"android.permission.READ_CONTACTS"})) {
                return name;
            }

            // try-with-resources closes the cursor on every path, and the null check covers a
            // query that returns no cursor.
            try (Cursor cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{"display_name" }, "data1 =? ",
                    new String[]{data}, null)) {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        name = cursor.getString(0);
                    }
                }
            }
        }
        return name;
    }

    /**
     * Returns three date patterns: index 0 is an abbreviated date, index 1 is a long date, and
     * index 2 is month only. The first two start from resource patterns, and the third starts as
     * "E, MM". The locales handled below replace all three. fullFormat adds the year, and
     * includeDay adds the weekday. For example, US with both flags true gives "EEE, MMM d, yyyy",
     * "EEEE, MMMM d, yyyy" and "EEE, MMM yyyy".
     */
    public static String[] getDateFormatPatterns(Context context, long ms, long tz,
                                                 boolean fullFormat, boolean includeDay) {
        String Eddmm = null;
        String MMMMddyyyy = null;
        Resources resources = context.getResources();

        final String postFix = resources.getString(R.string.day_postfix);
        final String yearPostfix = resources.getString(R.string.year_postfix);

        if(includeDay){
            Eddmm = resources.getString(fullFormat ? R.string.EEEEddmmyy : R.string.EEEEddmm);
            MMMMddyyyy = resources.getString(fullFormat ? R.string.Eddmmyy : R.string.Eddmm);
        }else{
            Eddmm = fullFormat ?
                    resources.getString(R.string.ddmmyy) : resources.getString(R.string.ddmm);
            MMMMddyyyy = fullFormat ?
                    resources.getString(R.string.ddmmyy) : resources.getString(R.string.ddmm);
        }

        String MMdd = "E, MM" + (fullFormat ? "/yyyy" : "");

        // Japanese and Korean patterns insert the resource year and day postfix strings after the
        // numbers rather than relying on pattern letters alone.
        if (LocaleUtils.isJapanese() || LocaleUtils.isKorean()){
            MMMMddyyyy = (fullFormat ? "yyyy" + yearPostfix + " " : "") + "MMM d "
                    + postFix + (includeDay ? " (E) " : "");
            Eddmm = (fullFormat ? "yyyy" + yearPostfix + " " : "")
                    + "MMM d" + postFix + (includeDay ? " EEEE" : "");
            MMdd = (fullFormat ? "yyyy" + yearPostfix + " " : "") + "MMM"
                    + (includeDay ? " (E)" : "");
        }
        else if (LocaleUtils.isChinese()){

            Eddmm = (fullFormat ? "yyyy" + yearPostfix + " " : "") + "MMM d"
                    + (includeDay ? postFix + " E" : "");
            MMdd = (fullFormat ? "yyyy" + yearPostfix + " " : "") + "MMM"
                    + (includeDay ? " E" : "");
            MMMMddyyyy = Eddmm;
        }
        else if (LocaleUtils.isUs()){
            MMMMddyyyy = (includeDay ? "EEE, " : "") +
                    "MMM d" + (fullFormat ? ", yyyy" : "");
            Eddmm = (includeDay ? "EEEE, " : "") + "MMMM d" + (fullFormat ? ", yyyy" : "");
            MMdd = (includeDay ? "EEE, " : "") + "MMM" + (fullFormat ? " yyyy" : "");
        }
        else if (LocaleUtils.isEnglish() || LocaleUtils.isBurmese()){
            MMMMddyyyy = (includeDay ? "EEE, " : "") + "d MMM" + (fullFormat ? " yyyy" : "");
            Eddmm = (includeDay ? "EEEE, " : "") + "d MMMM" + (fullFormat ? " yyyy" : "");
            MMdd = (includeDay ? "EEE, " : "") + "MMM" + (fullFormat ? " yyyy" : "");
        }
        else if (LocaleUtils.isArabic()){
            Eddmm = (includeDay ? "EEE, " : "") + "d MMM" + (fullFormat ? " yyyy" : "");
            MMdd = (includeDay ? "EEE, " : "") + "MMM" + (fullFormat ? " yyyy" : "");
            MMMMddyyyy = Eddmm;
        }
        else if (LocaleUtils.isGerman()){
            MMMMddyyyy = (includeDay ? "EEE, " : "") + "d MMM" + (fullFormat ? " yyyy" : "");
            Eddmm = (includeDay ? "EEEE, " : "") + "d MMMM" + (fullFormat ? " yyyy" : "");
            MMdd = (includeDay ? "EEE, " : "") + "MMM" + (fullFormat ? " yyyy" : "");
        }
        else if (LocaleUtils.isRussian() ){
            MMMMddyyyy = (includeDay ? "EEE, " : "") + "d MMM" + (fullFormat ? " yyyy" : "");
            Eddmm = (includeDay ? "EEEE, " : "") + "d MMMM" + (fullFormat ? " yyyy" : "");
            MMdd = (includeDay ? "EEE, " : "") + "MMM" + (fullFormat ? " yyyy" : "");
        }

        return new String[] {MMMMddyyyy, Eddmm, MMdd};
    }



    /**
     * Returns {abbreviated date, long date, month} strings for startMillis shifted by the tz
     * offset. A null context gives three empty strings. The year is included when startEndSameDay
     * is set or, because isSameDay compares years, when the date falls in a year other than the
     * current one.
     */
    public static String[] formatDateStrings(Context context, long startMillis, long tz,
                                             int secCalendarType, boolean startEndSameDay,
                                             boolean isAllday) {
        String patternMMMMddYYYY = "";
        String patternEddmm = "";
        String patternMMdd = "";

        String strEddmm = "";
        String strMMMMddyyyy = "";
        String strMMdd = "";
        if (context == null) {
            return new String[]{strMMMMddyyyy, strEddmm, strMMdd};
        }
        // On platforms older than the Grace feature level, dates outside the supported range are
        // replaced by the range's first or last moment before anything is formatted.
        if(!Feature.isGraceOrLater()) {
            // Clamp to the supported date range (1902-01-01 .. 2036-12-31 23:59)
            if (startMillis - tz < -2145963600000L) {
                CalendarTime calendarTime = new CalendarTime();
                calendarTime.setDateTime(0, 0, 0, 1, 0, 1902);
                startMillis = calendarTime.normalize();
            } else if (startMillis - tz > 2114420340000L) {
                CalendarTime calendarTime = new CalendarTime();
                calendarTime.setDateTime(0, 59, 23, 31, 11, 2036);
                startMillis = calendarTime.normalize();
            }
        }


        context.getResources();
        String[] strings = EventViewUtils.getDateFormatPatterns(context, startMillis, tz,
                startEndSameDay || !isSameDay(startMillis - tz, System.currentTimeMillis()),
                isAllday);

        patternEddmm = strings[1];
        patternMMMMddYYYY = strings[0];
        patternMMdd = strings[2];

        // The labelled block lets the lunar branch exit early for non-lunar calendar types,
        // skipping the parenthesis removal that only lunar output needs.
        localExternalSysStr:
        {
            if (Feature.isLunarCalendarSupported()) {
                SolarLunarConverter solarLunarConverter = Feature.getSolarLunarConverter();
                boolean isChineseLocale    = LocaleUtils.isChinese();

                // A non-zero calendar type makes the converter produce lunar dates with the lunar
                // and leap marks passed in.
                boolean flag = (secCalendarType != 0);
                int strpLunarMarkID = isChineseLocale ? R.string.date_lunar_calendar : R.string.date_lunar_mark_month_calendar;
                String lunarMark = context.getString(strpLunarMarkID);
                String leapMark = context.getString(R.string.date_leap_mark_month_calendar);

                strMMMMddyyyy = DateToStringConvertor.convert(patternMMMMddYYYY, solarLunarConverter,
                        startMillis, flag, false, lunarMark, leapMark);
                strEddmm = DateToStringConvertor.convert(patternEddmm,solarLunarConverter,
                        startMillis, flag, false, lunarMark, leapMark);
                if (!flag) {
                    break localExternalSysStr;
                }
                if (isChineseLocale || LocaleUtils.isJapanese()) {
                    strMMMMddyyyy = strMMMMddyyyy.replace("(", "");
                    strMMMMddyyyy = strMMMMddyyyy.replace(")", "");
                }
            } else {

                // Without lunar support the platform formatter is used: all-day dates add the
                // weekday, and a start and end on the same day add the year. Here the year choice
                // does not depend on the current year.
                int dateType = DateUtils.FORMAT_SHOW_DATE;
                if (isAllday) {
                    dateType = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY;
                }

                if (startEndSameDay) {
                    dateType |= DateUtils.FORMAT_SHOW_YEAR;
                }


                strMMMMddyyyy = DateUtils.formatDateTime(context, startMillis - tz,
                        DateUtils.FORMAT_ABBREV_ALL | dateType);
                strEddmm = DateUtils.formatDateTime(context, startMillis - tz,
                        dateType);

                // Arabic and Burmese replace the abbreviated platform output with the locale
                // pattern from getDateFormatPatterns.
                if(LocaleUtils.isArabic() || LocaleUtils.isBurmese()){
                    strMMMMddyyyy = DateFormat.format(patternMMMMddYYYY, startMillis - tz).toString();
                }
            }
        }
        // The month string always comes from the pattern, whatever branch ran above.
        strMMdd = DateFormat.format(patternMMdd, startMillis - tz).toString();
        if(LocaleUtils.isArabic()){
            // Arabic output uses the Arabic comma in place of the ASCII comma.
            strMMMMddyyyy = strMMMMddyyyy.replace(',', '،');
            strMMdd = strMMdd.replace(',', '،');
        }
        return new String[] {strMMMMddyyyy, strEddmm, strMMdd};
    }


    /**
     * Builds the four texts for one instant in the given zone, which defaults to GMT when blank.
     * date is the abbreviated date. time is the clock time, or the day of month for a full day.
     * shortDate is the AM/PM marker, or the day number with the day postfix for a full day.
     * fullText is the long date, the time unless it is a full day, and the button label.
     */
    public static DateTimeText buildDateTimeText(Context context, String timeZone, long timeMility,
                                                 boolean isFullDay, boolean startEndSameDay,
                                                 boolean isAllday, int secCalendarType) {
        String timeText = "";
        String dateText = "";
        if (HighlightUtils.isBlank(timeZone)) {
            timeZone = "GMT";
        }

        long tz = CalendarUtils.getTimeZoneOffset(timeZone, timeMility);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTimeInMillis(timeMility);

        String[] strArray = formatDateStrings(context, timeMility, tz, secCalendarType,
                startEndSameDay, isAllday);

        String strEddmm = strArray[1];

        // formatClockTime gives digits only, so the AM/PM marker is added separately for the
        // 12-hour case.
        String strHHmm = formatClockTime(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));

        String strHHmm_ap = DayNameFormatter.getAmPmString(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        String strHHmm_ap_ko = strHHmm_ap;

        String resourceText = context.getString(R.string.button);

        String tempformat = context.getString(R.string.day_postfix);
        StringBuilder builder = new StringBuilder(strEddmm);

        if (!isFullDay) {
            if (!DateFormat.is24HourFormat(context)) {
                builder.append(", ");
                // Korean and Japanese place the AM/PM marker before the time; other locales place
                // it after. Neither order puts a separator between the two parts.
                if (LocaleUtils.isKorean() || LocaleUtils.isJapanese()) {
                    builder.append(strHHmm_ap_ko);
                    builder.append(strHHmm);
                } else {
                    builder.append(strHHmm);
                    builder.append(strHHmm_ap);
                }
            } else {
                builder.append(", ");
                builder.append(strHHmm);
            }
        }

        builder.append(", ");
        builder.append(resourceText);
        String dateFormat = builder.toString();

        if (isFullDay) {
            dateText = strArray[0];
            timeText = String.format(Locale.getDefault(), "%d", calendar.get(Calendar.DAY_OF_MONTH));
            strHHmm_ap = String.format(Locale.getDefault(), tempformat,
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            dateText = strArray[0];
            timeText = strHHmm;
        }
        return new DateTimeText(dateText, timeText, strHHmm_ap, dateFormat);
    }

    /**
     * Maps the provider attendee status constants to 0 to 3: accepted 1, tentative 2, declined 3.
     * No response, invited and any unknown value map to 0.
     */
    public static int mapResponseToStatusValue(int obj) {
        int value = 0;
        switch (obj) {
            case Attendees.ATTENDEE_STATUS_ACCEPTED:
                value = 1;
                break;
            case Attendees.ATTENDEE_STATUS_DECLINED:
                value = 3;
                break;
            case Attendees.ATTENDEE_STATUS_TENTATIVE:
                value = 2;
                break;
            case Attendees.ATTENDEE_STATUS_NONE:
            default:
                value = 0;
        }
        return value;
    }

    /**
     * Takes a raw provider status constant, not the value from mapResponseToStatusValue. Unknown
     * statuses fall back to the no-response label.
     */
    public static String getResponseLabel(Context context, int statusValue) {
        String resString;
        Resources r = context.getResources();


        switch (statusValue) {
            case Attendees.ATTENDEE_STATUS_NONE:
                resString = r.getString(R.string.response_no_response);
                break;
            case Attendees.ATTENDEE_STATUS_ACCEPTED:
                resString = r.getString(R.string.response_accept);
                break;
            case Attendees.ATTENDEE_STATUS_DECLINED:
                resString = r.getString(R.string.response_decline);
                break;
            case Attendees.ATTENDEE_STATUS_TENTATIVE:
                resString = r.getString(R.string.response_tentative);
                break;
            default:
                resString = r.getString(R.string.response_no_response);
        }
        // Chinese locales strip a different character class from the label; other locales remove
        // ASCII parentheses.
        if (CalendarUtils.isChinese()) {
            resString = resString.replaceAll("[\\\u00ef\u00bc\u02c6\\\u00ef\u00bc\u2030]", "");
        } else {
            resString = resString.replaceAll("[\\(\\)]", "");
        }
        return resString;
    }

    /**
     * Colours the first case-insensitive match of text inside searchedText, comparing in the
     * default locale. A throwaway TextView supplies the paint that the prefix helper measures
     * with. When the helper returns characters, their count sets the span length; otherwise the
     * query length does. When there is no match, the result is an unstyled copy.
     */
    public static CharSequence highlightMatch(String searchedText, String text, int spannableColor,
                                              Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(searchedText);

        Locale locale = Locale.getDefault();
        TextPaint tp = new TextView(context).getPaint();

        if (searchedText.toLowerCase(locale).contains(text.toLowerCase(locale))) {
            int startPos = searchedText.toLowerCase(locale)
                    .indexOf(text.toLowerCase(locale));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(spannableColor);
            char[] list= SemTextUtils.semGetPrefixCharForSpan(tp, searchedText, text.toCharArray());

            if(list != null){
                int length = new String(list).length();
                spannableStringBuilder.setSpan(colorSpan, startPos, startPos
                        + length, 0);
            }else{
                spannableStringBuilder.setSpan(colorSpan, startPos, startPos
                        + text.length(), 0);
            }

        }

        return spannableStringBuilder;
    }

    /**
     * Only a count of exactly 1 uses the fixed singular string. Zero, negative and larger counts
     * are formatted into the plural resource.
     */
    public static String getPluralString(Context context, int count, int pluralResId,
                                         int pluralResId2) {
        if (count == 1) {
            return context.getString(pluralResId);
        } else {
            return String.format(context.getString(pluralResId2), count);
        }
    }

    /**
     * Inflates a reminder row without attaching it, so addReminderView adds it to the parent
     * itself. The label comes from the minute list when the value is there, and otherwise is built
     * from the raw minutes. The minutes and method are stored as tags that collectReminderValues
     * reads back. Tapping the row reopens the picker for this reminder as an edit, not as a new
     * one.
     */
    public static LinearLayout createReminderItemView(Activity activity,
                                                      EventModel.Reminder reminder, ViewGroup viewGroup, ArrayList<LinearLayout> reminderViews,
                                                      ArrayList<Integer> reminderMinutes, ArrayList<String> reminderLabels,
                                                      ArrayList<Integer> reminderMethodValues,
                                                      ArrayList<String> reminderMethodLabels,
                                                      ReminderListener editEventView, boolean isAllDayEvent) {
        LinearLayout itemView = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.edit_reminder_item, viewGroup, false);
        TextView itemTextView = (TextView) itemView.findViewById(R.id.reminder_item_text);
        View itemClickView = itemView.findViewById(R.id.reminder_item);

        int minuteIndex = findMinutesIndex(reminderMinutes, reminder.getMinutes());
        // findMethodIndex falls back to 0 for an unknown method, so the label lookup below never
        // uses -1.
        int methodIndex = findMethodIndex(reminderMethodValues, reminder.getMethod());

        String reminderString = null;
        if (minuteIndex == -1) {
            reminderString = getReminderLabel(activity, reminder.getMinutes(), isAllDayEvent);
        } else {
            reminderString = (String) reminderLabels.get(minuteIndex);
        }

        String methodString = reminderMethodLabels.get(methodIndex);
        // The first method label is treated as the default and is left out of the text; any other
        // method is appended after a locale-specific separator.
        if (!methodString.equals(reminderMethodLabels.get(0))) {
            String sep = CalendarUtils.isArabic() ? "، " :
                    (CalendarUtils.isJapanese() ? "\u00e3\ufffd\u00ab" : ", ");
            reminderString = reminderString + sep + methodString;
        }

        itemTextView.setText(reminderString);
        itemTextView.setTag(R.id.reminder_item_minute, reminder.getMinutes());
        itemTextView.setTag(R.id.reminder_item_method, reminder.getMethod());


        String clickDescription = activity.getResources().
                getString(R.string.editevent_sub_menu_description);

        itemClickView.setContentDescription(reminderString + ", " + clickDescription);
        itemClickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventViewUtils.startReminderSelection(activity, reminder,
                                reminderMethodValues, reminderMethodLabels,
                                reminderMinutes, reminderLabels,
                                false, isAllDayEvent);
                    }
                }
        );

        return itemView;
    }

    /**
     * Formats today's date with the given hour and minute in the user's 12- or 24-hour time
     * format, after a left-to-right mark so the time keeps its order inside right-to-left text.
     * Seconds are left at the current value, and out-of-range hours roll over because the Calendar
     * is lenient.
     */
    public static String formatTime(Context context, int hour, int minute) {
        Calendar calendarReference = Calendar.getInstance();
        calendarReference.set(Calendar.HOUR_OF_DAY, hour);
        calendarReference.set(Calendar.MINUTE, minute);
        StringBuilder sb = new StringBuilder("");
        // Left-to-right mark
        sb.append(((char) 8206));
        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(context);

        String time = dateFormat.format(calendarReference.getTime());
        sb.append(time);
        return sb.toString();
    }

    /**
     * Formats hour and minute as digits only, with no AM/PM marker. For example, 13:05 gives
     * "13:05" in 24-hour mode and "1:05" otherwise. Japanese uses K, so 12:30 gives "0:30".
     */
    public static String formatClockTime(int hour, int minute, boolean isFormat24Hours) {
        Calendar calendarReference = Calendar.getInstance();
        calendarReference.set(Calendar.HOUR_OF_DAY, hour);
        calendarReference.set(Calendar.MINUTE, minute);

        if (!currentLocale.equals(Locale.getDefault())) {
            currentLocale = Locale.getDefault();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();

        if (isFormat24Hours) {
            simpleDateFormat.applyPattern("HH:mm");
        } else if (LocaleUtils.isJapanese()) {
            simpleDateFormat.applyPattern("K:mm");
        } else {
            simpleDateFormat.applyPattern("h:mm");
        }
        return simpleDateFormat.format(calendarReference.getTime());
    }

    /**
     * Unlike hideSoftInput, this uses the given view's application window token, so it works even
     * when nothing has focus.
     */
    public static void hideKeyboardForView(Activity activity, View view) {
        InputMethodManager inputMethodManager;
        if (view != null && activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * Applies the same range clamp as formatDateStrings, then returns true when the clamped local
     * time falls in a year other than the current one. Only out-of-range inputs are replaced.
     */
    public static boolean isWithinCalendarRange(String timezone, long currentMilliseconds) {
        long localTimeOffset = CalendarUtils.getTimeZoneOffset(timezone, currentMilliseconds);
        long fixedMilliseconds = currentMilliseconds - localTimeOffset;
        long modifiedMilliseconds = currentMilliseconds;

        if (fixedMilliseconds < -2145963600000L) {
            CalendarTime utcCalendarTime = new CalendarTime();
            utcCalendarTime.setDateTime(0, 0, 0, 1, 0, 1902);
            modifiedMilliseconds = utcCalendarTime.normalize();
        } else if (fixedMilliseconds > 2114420340000L) {
            CalendarTime utcCalendarTime = new CalendarTime();
            utcCalendarTime.setDateTime(0, 59, 23, 31, 11, 2036);
            modifiedMilliseconds = utcCalendarTime.normalize();
        }

        return !isSameDay(modifiedMilliseconds - localTimeOffset, System.currentTimeMillis());
    }


    public static boolean isAltLocale() {
        boolean result = false;
        if (LocaleUtils.isKorean() || LocaleUtils.isJapanese()) {
            result = true;
        }

        return result;
    }

    /**
     * Resets the value that startReminderSelection would otherwise keep adding as an extra choice.
     */
    public static void clearPendingMinutes() {
        pendingMinutes = null;
    }

    /**
     * Looks the value up in a method list; a missing value selects index 0, the first method,
     * instead of returning -1 as findMinutesIndex does.
     */
    public static int findMethodIndex(ArrayList<Integer> list, int minutes) {
        int index = list.indexOf(minutes);
        int selection = 0;

        if (index >= 0) {
            selection = index;
        }

        return selection;
    }



    /**
     * Shortcut that treats start and end as different days and the event as all-day.
     */
    public static DateTimeText buildDateTimeTextDefault(Context context, String time_zone, long startMillis,
                                                        boolean isFullDay, int secCalendarType) {
        return buildDateTimeText(context, time_zone, startMillis, isFullDay, false, true,
                secCalendarType);
    }

    /**
     * Immutable holder for the four strings built by buildDateTimeText; shortDate holds the AM/PM
     * marker unless the event is a full day.
     */
    public static class DateTimeText {
        public final String date;
        public final String time;
        public final String shortDate;
        public final String fullText;


        public DateTimeText(String date, String time, String shortDate, String fullText) {
            this.date = date;
            this.time = time;
            this.shortDate = shortDate;
            this.fullText = fullText;
        }
    }

    /**
     * Declares no methods, so any class can be passed where it is expected.
     */
    public interface ReminderListener {
    }
}
