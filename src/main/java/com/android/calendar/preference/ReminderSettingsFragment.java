/*
 * Shows and edits two default reminder lists, one for timed events and one for all-day events,
 * each stored as a minute-offset string in the named shared preferences. On every resume the
 * screen is rebuilt from XML, each list's values are sorted and relabelled by updateEntries, and
 * change listeners are attached, then detached on pause. Choosing the custom token, either in a
 * list or through a picker result passed to applyReminderValue, opens a dialog where a count and
 * unit, plus a time of day for all-day reminders, are turned into minutes by
 * computeReminderMinutes and saved back through updateEntries. While resumed, shared-preference
 * writes notify the backup service.
 */
package com.android.calendar.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.picker.widget.SeslTimePicker;

import com.samsung.android.libcalendar.platform.view.edittext.TimePickerEditText;
import com.android.calendar.event.EventViewUtils;
import com.android.calendar.settings.helper.ReminderConstants;
import com.samsung.android.view.SemView;
import com.samsung.android.calendar.R;

import app.compat.EditorState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.permission2.PermissionHelper;

import calendar.prefs.PreferenceUtils;

import calendar.permission.CalendarPermissions;

import permission2.PermissionSettingsDialog;

public class ReminderSettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener,
        View.OnFocusChangeListener {
    /**
     * Static, so it outlives fragment instances: set in onPause when the input method is active,
     * read in onResume to reshow the keyboard for a still-open dialog, and cleared by
     * showKeyboardDelayed's runnable.
     */
    public static boolean sPendingKeyboardRestore = false;

    /**
     * Cached in onCreate; used for resources, system services and labels from then on.
     */
    public Activity activity;

    /**
     * Both are looked up again by initPreferences on each resume, so references from an earlier
     * resume are replaced.
     */
    public ListPreference reminderPref;
    public ListPreference alldayReminderPref;

    public TimePickerEditText timeEditText;
    public SeslTimePicker timePicker;

    /**
     * True when the open dialog was built with an hour (all-day); selects the reduced unit list,
     * the visible time picker and the longer keyboard delay.
     */
    public boolean isTimeBased;
    /**
     * The most recent custom reminder dialog; the text watcher and keyboard restore read it, so it
     * must be created before they run.
     */
    public AlertDialog dialog;
    public final int requestCode = 200;
    public AlertDialog permissionDialog;

    /**
     * Unit choices for the custom dialog, in spinner order. minutesPerUnit converts a count to
     * minutes, e.g. WEEK is 7 * 24 * 60 = 10080. Only DAY and WEEK have allDayAllowed, so all-day
     * dialogs list just those two, which shifts spinner positions: WEEK is 3 in the full list and
     * 1 in the all-day list.
     */
    public enum ReminderUnit {
        MINUTE(R.string.alarm_min, false, 10, 90, 1),
        HOUR(R.string.alarm_hour, false, 1, 96, 60),
        DAY(R.string.alarm_day, true, 1, 99, 24 * 60),
        WEEK(R.string.alarm_week, true, 1, 99, 7 * 24 * 60);
        public final int labelRes;
        public final boolean allDayAllowed;
        public final int minCount;
        public final int maxCount;
        public final int minutesPerUnit;

        ReminderUnit(int labelRes, boolean allDayAllowed, int minCount, int maxCount, int minutesPerUnit) {
            this.labelRes = labelRes;
            this.allDayAllowed = allDayAllowed;
            this.minCount = minCount;
            this.maxCount = maxCount;
            this.minutesPerUnit = minutesPerUnit;
        }
    }

    public ReminderSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        getPreferenceManager().setSharedPreferencesName(
                "com.android.calendar_preferences");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Styles the framework's list with rounded corners of radius 15, the content background,
        // wrapped height and a top margin; the cast assumes the list sits in a FrameLayout.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        SemView.semSetRoundedCorners(listView, 15);
        SemView.semSetRoundedCornerColor(listView, 15,
                getActivity().getColor(R.color.sesl_round_and_bgcolor));
        listView.setBackgroundColor(getActivity().getColor(R.color.theme_content_area_color));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.common_app_bar_margin_bottom);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) {
            // Clearing first is required because initPreferences adds the XML preferences again on
            // every resume; without it the screen would show duplicates.
            preferenceScreen.removeAll();
        }
        ensureBasicPermissions();
        initPreferences(activity);
        // Listeners are registered only between resume and pause, matching the removal in onPause.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        setChangeListeners(this);
        // Reopens the keyboard only if it was up when the fragment paused and the custom dialog is
        // still showing.
        if (sPendingKeyboardRestore && dialog != null
                && dialog.isShowing() && timePicker != null) {
            showKeyboardDelayed();
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: listeners come off before pausing so no change callbacks arrive while
        // paused.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        setChangeListeners(null);
        if (isKeyboardShown()) {
            sPendingKeyboardRestore = true;
        }
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (activity != null) {
            // Any change to these preferences asks the backup service to schedule a backup for
            // this package.
            BackupManager.dataChanged(activity.getPackageName());
        }
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        if (pref.equals(reminderPref)) {
            // Returning false for the custom token keeps the list from storing the token; the
            // dialog opens preset to 10 minutes. Any other value is stored and the entries are
            // rebuilt around it.
            if (PreferenceUtils.secondToken.equals(newValue) || ReminderConstants.CUSTOM.equals(newValue)) {
                showCustomReminderDialog(R.string.dialog_reminder, R.string.save_label,
                        10 * ReminderUnit.MINUTE.minutesPerUnit, -1, false);
                return false;
            } else {
                reminderPref.setValue((String) newValue);
                updateEntries(reminderPref, false);
            }
        } else if (pref.equals(alldayReminderPref)) {
            if (PreferenceUtils.secondToken.equals(newValue) || ReminderConstants.CUSTOM.equals(newValue)) {
                // All-day dialog preset: 10 days (10 * 1440 = 14400 minutes) with hour 9, which
                // makes the dialog time based.
                showCustomReminderDialog(R.string.dialog_reminder, R.string.save_label,
                        10 * ReminderUnit.DAY.minutesPerUnit, 9, true);
                return false;
            } else {
                alldayReminderPref.setValue((String) newValue);
                updateEntries(alldayReminderPref, true);
            }
        }
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus moving to a button or the spinner hides the soft keyboard; focus entering an
        // EditText leaves it alone.
        if (hasFocus && !(view instanceof EditText)) {
            hideKeyboard(activity, view);
            if (isTimeBased && timePicker != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * Must run before setChangeListeners, which dereferences both list fields; the XML has to
     * declare both keys as this package's ListPreference or the casts fail.
     */
    public final void initPreferences(Activity activity) {
        addPreferencesFromResource(R.xml.default_reminder_settings_preference);
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        reminderPref = (ListPreference) preferenceScreen
                .findPreference("preferences_default_reminder");
        alldayReminderPref = (ListPreference) preferenceScreen
                .findPreference("preferences_default_reminder_allday");
        updateEntries(reminderPref, false);
        updateEntries(alldayReminderPref, true);
    }

    /**
     * Works from the stored value rather than the entry text, so a custom value appended by
     * getSortedEntryValues still gets a readable summary.
     */
    public final void updateSummary(ListPreference pref, boolean isAllday) {
        CharSequence summary;
        String value = pref.getValue();
        // The stored value must be an integer string, otherwise parseInt throws. -1441 and the
        // settings' -1 both mean none. 0 shows the on-time label only for timed reminders. An
        // all-day 0 goes through the generic label.
        int minutes = Integer.parseInt(value);
        if (minutes == -1441 || minutes == -1) {
            summary = getResources().getString(R.string.edit_event_reminder_label_none);
        } else if (minutes == 0 && !isAllday) {
            summary = getResources().getString(R.string.edit_event_reminder_label_ontime);
        } else {
            summary = EventViewUtils.getReminderLabel(activity, minutes, isAllday);
        }
        pref.setSummary(summary);
    }

    /**
     * Fills only the count field: adds hour * 60 to minutes, divides by the first unit the dialog
     * lists and sets the spinner to position 0. Example: timed, 10 minutes, hour -1 uses MINUTE
     * and shows 10; all-day, 14400 with hour 9 gives 14400 + 540 = 14940, divided by DAY's 1440
     * shows 10.
     */
    public static void setReminderFields(EditText t, Spinner spinner, boolean allday, int minutes, int hour) {
        if (hour != -1) {
            minutes += hour * ReminderUnit.HOUR.minutesPerUnit;
        }
        ReminderUnit[] allUnits = ReminderUnit.values();
        for (ReminderUnit unit : allUnits) {
            // skip units not allowed for all day reminders
            if (allday && !unit.allDayAllowed) {
                continue;
            }
            t.setText(Integer.toString(minutes / unit.minutesPerUnit));
            spinner.setSelection(0);
            return;
        }
    }

    public static int computeReminderMinutes(EditText t, Spinner spinner, boolean isTimeBased,
            int hourOfDay, int minuteOfHour) {
        // Converts count and unit to minutes, then for all-day dialogs subtracts the picked time
        // of day, so a later time gives a smaller offset. Example: 2 weeks at 09:00 gives 2 *
        // 10080 - (9 * 60 + 0) = 19620.
        int minutes = computeUnitValue(t, spinner, isTimeBased);

        if (isTimeBased) {
            minutes -= hourOfDay * ReminderUnit.HOUR.minutesPerUnit + minuteOfHour;
        }
        return minutes;
    }

    public static int computeUnitValue(EditText t, Spinner spinner, boolean isTimeBased) {
        // Throws NumberFormatException if the field is empty or not a number; the save button is
        // disabled while the text is empty.
        int count = Integer.parseInt(t.getText().toString());
        int spinnerSelection = spinner.getSelectedItemPosition();
        // WEEK is position 3 in the unfiltered list and position 1 in the all-day list. Weeks are
        // capped at 52 in both.
        if (count > 52 && spinnerSelection == (isTimeBased ? 1 : 3)) {
            count = 52;
        }
        // Walks the units in the same filtered order as the spinner entries to map the position to
        // a unit, e.g. all-day position 0 is DAY, so a count of 3 becomes 4320. A position with no
        // matching unit returns the bare count.
        int unitIndex = 0;
        for (ReminderUnit unit : ReminderUnit.values()) {
            if (isTimeBased && !unit.allDayAllowed) {
                continue;
            }
            if (unitIndex == spinnerSelection) {
                return count * unit.minutesPerUnit;
            }
            unitIndex++;
        }
        return count;
    }

   /**
    * Hides only when the input method reports itself active, using the given view's window token.
    */
   public final void hideKeyboard(Activity activity, View view) {
        if (view != null && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public final void updateEntries(final ListPreference entryPref, final boolean isAllDay) {
        // Resets entry values from the resource array first, so a custom value added on an earlier
        // call is dropped unless it is still the current value.
        int entriesResId = (isAllDay) ? R.array.preferences_reminder_allday_values
                : R.array.preferences_reminder_values;
        entryPref.setEntryValues(entriesResId);
        CharSequence[] values = getSortedEntryValues(entryPref, new Comparator() {
            // -1441 always sorts first and -1442 (the settings' "custom") always sorts last
            @Override
            public int compare(Object object1, Object object2) {
                CharSequence s1 = (CharSequence) object1;
                CharSequence s2 = (CharSequence) object2;
                Integer i1 = ReminderConstants.CUSTOM.equals(s1.toString()) ? Integer.valueOf(-1442) : Integer.valueOf(s1.toString());
                Integer i2 = ReminderConstants.CUSTOM.equals(s2.toString()) ? Integer.valueOf(-1442) : Integer.valueOf(s2.toString());
                if (i1.equals(Integer.valueOf(-1441))) {
                    i1 = Integer.MIN_VALUE;
                }
                if (i2.equals(Integer.valueOf(-1441))) {
                    i2 = Integer.MIN_VALUE;
                }
                if (i1.equals(Integer.valueOf(-1442))) {
                    i1 = Integer.MAX_VALUE;
                }
                if (i2.equals(Integer.valueOf(-1442))) {
                    i2 = Integer.MAX_VALUE;
                }
                return i1.compareTo(i2);
            }
        });
        // Labels are positional: index 0 is None, index 1 is On time for timed lists, the last
        // index is Customize, and each value between gets a reminder label. This relies on the
        // comparator placing the none value first and the custom value last. Example: values 30,
        // -1441, 0 and custom sort to -1441, 0, 30, custom, labelled None, On time, the 30-minute
        // label, Customize.
        CharSequence[] entries = new CharSequence[values.length];
        entries[0] = getResources().getString(R.string.edit_event_reminder_label_none);
        int i = 1;
        if (!isAllDay) {
            entries[1] = getResources().getString(R.string.edit_event_reminder_label_ontime);
            i++;
        }
        for (; i < values.length - 1; i++) {
            String minuteStr = values[i].toString();
            int minute = Integer.parseInt(minuteStr);
            entries[i] = EventViewUtils.getReminderLabel(activity, minute, isAllDay);
        }
        entries[i] = getResources().getString(R.string.edit_event_reminder_label_customize);
        entryPref.setEntries(entries);
        entryPref.setEntryValues(values);
        updateSummary(entryPref, isAllDay);
    }

    /**
     * Copies the entry values and appends the current value if it is missing, so a stored custom
     * reminder shows up as a choice; a null comparator leaves the order unchanged.
     */
    public static CharSequence[] getSortedEntryValues(ListPreference pref, Comparator comparator) {
        CharSequence[] values1 = pref.getEntryValues();
        String currentValue = pref.getValue();
        ArrayList<CharSequence> arrayList = new ArrayList(values1.length);
        for (CharSequence c : values1) {
            arrayList.add(c);
        }
        if (!arrayList.contains(currentValue)) {
            arrayList.add(currentValue);
        }
        if (comparator != null) {
            Collections.sort(arrayList, comparator);
        }
        CharSequence[] entryValues = new CharSequence[arrayList.size()];
        arrayList.toArray(entryValues);
        return entryValues;
    }

    /**
     * Passing null detaches both lists; called with this from onResume and with null from onPause.
     */
    public final void setChangeListeners(Preference.OnPreferenceChangeListener listener) {
        reminderPref.setOnPreferenceChangeListener(listener);
        alldayReminderPref.setOnPreferenceChangeListener(listener);
    }

    public final boolean isKeyboardShown() {
        InputMethodManager inputMgr =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMgr.isActive();
    }

    public final void showKeyboardDelayed() {
        // Runs 200 ms later for time-based dialogs and on the next message otherwise, forcing the
        // dialog window's soft input to visible when the activity is set; dialog must already
        // exist by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (activity != null) {
                    InputMethodManager inputMgr = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                sPendingKeyboardRestore = false;
            }
        }, isTimeBased ? 200L : 0);
    }

    public final void showCustomReminderDialog(int titleResId, int positiveResId, final int value,
            final int hour, final boolean isAllDay) {
        Resources r = activity.getResources();
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.alarm_customize, null);
        timeEditText = (TimePickerEditText) dialogView.findViewById(R.id.edit);
        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.reminder_spinner);
        timePicker = (SeslTimePicker) dialogView.findViewById(R.id.timePicker);
        // An hour of -1 marks a timed reminder; any other hour makes the dialog all-day with a
        // visible time picker starting at that hour, minute 0.
        isTimeBased = (hour != -1);
        ArrayList<String> entries = new ArrayList<String>();
        for (ReminderUnit unit : ReminderUnit.values()) {
            if (isTimeBased && !unit.allDayAllowed) {
                continue;
            }
            entries.add(r.getString(unit.labelRes));
        }
        final EditorState adapter = new EditorState(activity,
                R.layout.custom_remind_spinner_item, EventViewUtils.copyList(entries));
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnFocusChangeListener(this);
        timeEditText.setOnFocusChangeListener(this);
        setReminderFields(timeEditText, spinner, isTimeBased, value, hour);
        if (isTimeBased) {
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(DateFormat.is24HourFormat(activity));
            timePicker.setHour(hour);
            timePicker.setMinute(0);
            timeEditText.requestFocus();
            timeEditText.setOnEditModeChangedListener(new TimePickerEditText.OnEditModeChangedListener() {
                @Override
                public boolean onEditModeChanged() {
                    return false;
                }
            });
            timeEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            timeEditText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        } else {
            timePicker.setVisibility(View.GONE);
        }
        timeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Selects the whole count so typing replaces it; repeated after each spinner change.
        timeEditText.setSelection(0, timeEditText.getText().length());
        timeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disables Save while the count is empty, which keeps computeUnitValue from
                // parsing empty text.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A negative count is replaced by 0 with a toast, e.g. -5 becomes 0. Unparsable
                // text falls back to the preset value, which only feeds this sign check and is not
                // written back.
                boolean invalid = false;
                int days;
                try {
                    days = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    days = value;
                }
                if (days < 0) {
                    days = 0;
                    invalid = true;
                }
                if (invalid) {
                    Toast.makeText(activity, R.string.alarm_invalid_days,
                            Toast.LENGTH_SHORT).show();
                    s.clear();
                    s.append(Integer.toString(days));
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                timeEditText.setSelection(0, timeEditText.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleResId);
        builder.setView(dialogView);
        builder.setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Timed dialogs keep hour -1 and minute 0, so computeReminderMinutes skips the
                // time subtraction; all-day dialogs read the picker. The result is stored as a
                // string on the matching list, and its entries and summary are rebuilt.
                int selectedHour = hour;
                int minute = 0;
                if (isTimeBased && timePicker != null ) {
                    selectedHour = timePicker.getHour();
                    minute = timePicker.getMinute();
                }
                int reminderMinutes = computeReminderMinutes(timeEditText, spinner, isTimeBased, selectedHour, minute);
                if(isAllDay) {
                    alldayReminderPref.setValue(Integer.toString(reminderMinutes));
                    updateEntries(alldayReminderPref, true);
                }else {
                    reminderPref.setValue(Integer.toString(reminderMinutes));
                    updateEntries(reminderPref, false);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog = builder.create();
        // Button lookups work only once the dialog is shown; routing the buttons' focus changes to
        // onFocusChange hides the keyboard when focus reaches them.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                if (neutralButton != null) {
                    neutralButton.setEnabled(false);
                }
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setOnFocusChangeListener(ReminderSettingsFragment.this);
                }
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setOnFocusChangeListener(ReminderSettingsFragment.this);
                }
            }
        });
        dialog.show();
        // Focus and the keyboard are requested after show() so they apply to the dialog's window.
        timeEditText.requestFocus();
        showKeyboardDelayed();
    }

    /**
     * Entry point for values from the picker screen, called through the activity, with the same
     * presets as onPreferenceChange: the custom token opens the dialog, any other value is stored
     * and the list rebuilt. A null list, as before initPreferences has run, skips the store.
     */
    public void applyReminderValue(Activity activity, String value, boolean isAllDay) {
        ListPreference targetPref;
        int defaultMinutes;
        int defaultHour = -1;
        if (isAllDay) {
            targetPref = alldayReminderPref;
            defaultMinutes = 10 * ReminderUnit.DAY.minutesPerUnit;
            defaultHour = 9;
        } else {
            targetPref = reminderPref;
            defaultMinutes = 10 * ReminderUnit.MINUTE.minutesPerUnit;
        }
        if (PreferenceUtils.secondToken.equals(value) || ReminderConstants.CUSTOM.equals(value)) {
            showCustomReminderDialog(R.string.dialog_reminder, R.string.save_label,
                    defaultMinutes, defaultHour, isAllDay);
        } else if (targetPref != null) {
            targetPref.setValue(value);
            updateEntries(targetPref, isAllDay);
        }
    }

    public final void ensureBasicPermissions() {
        ensurePermissions(CalendarPermissions.permissions2);
    }

    /**
     * Returns true and goes to the settings dialog only when PermissionHelper reports the
     * permissions as permanently denied; otherwise returns false and does nothing.
     */
    public final boolean ensurePermissions(String[] permissions) {
        if (PermissionHelper.isPermanentlyDenied(getActivity(), permissions)) {
            showPermissionDialog(permissions);
            return true;
        }
        return false;
    }

   public final void showPermissionDialog(final String[] permissions) {
        final Activity activity = getActivity();
        // A new dialog is built only when none exists and the fragment has an activity, or when
        // the previous one is not showing. Its first click listener finishes the activity; the
        // second does nothing.
        if ((permissionDialog == null && activity != null) || (permissionDialog != null && !permissionDialog.isShowing())) {
            permissionDialog = PermissionSettingsDialog.createPermissionDialog(
                activity,
                0,
                permissions,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
            );
        }
    }
}
