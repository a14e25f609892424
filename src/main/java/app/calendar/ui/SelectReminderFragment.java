/*
 * A fragment for choosing a reminder offset and delivery method. onCreate reads the offset list,
 * method list, current values and the all-day and new-reminder flags from the arguments.
 * onCreateView then builds the method spinner and the offset list. Tapping a normal row writes the
 * choice into the host activity's intent via applyReminder and finishes. Tapping the custom row
 * opens a dialog whose save converts a number, unit and, for all-day events, a time of day into
 * minutes. restoreSelection resets the list when that dialog closes, and the static
 * pendingPosition is shared by every instance.
 */
package app.calendar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.picker.widget.SeslTimePicker;

import com.android.calendar.CalendarUtils;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerListView;
import com.samsung.android.libcalendar.platform.view.edittext.TimePickerEditText;
import com.android.calendar.event.EventViewUtils;
import com.samsung.android.calendar.R;

import app.compat.EditorState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.log.LogUtil;

/**
 * Shows reminder offsets and a method spinner. A pick is written into the intent and set as result
 * RESULT_OK; the -1442 row instead opens a dialog for a custom number and unit.
 */
public class SelectReminderFragment extends Fragment {
    /**
     * Index of the incoming reminder in the sorted itemValues, restored by restoreSelection.
     */
    public int initialIndex;
    public boolean isAllDay;
    public boolean isNewReminder;
    /**
     * Parallel to itemValues: the label at index i belongs to the value at index i.
     */
    public ArrayList itemLabels;
    public ArrayList itemValues;
    public AlertDialog editDialog;
    /**
     * Time of the last accepted custom-dialog open, for a 600 ms debounce.
     */
    public long lastClickTime;
    public ArrayList methodLabels;
    public ArrayList methodValues;
    /**
     * The all-day time of day, defaulting to 9:00 like the time picker; saveCustomReminder
     * subtracts it from the offset.
     */
    public int pickedHour = 9;
    public int pickedMinute = 0;
    public int reminderItemValue;
    public RoundedCornerListView reminderList;
    public int reminderMethod;
    public Spinner reminderSpinner;
    public int selectedIndex;
    public SeslTimePicker timePicker;
    public TimePickerEditText valueEdit;
    public Spinner typeSpinner;
    /**
     * Start position of the unit spinner; -1 means reset, and the dialog treats it as 0.
     */
    public static int pendingPosition;

    public static class ReminderItemAdapter extends ArrayAdapter {

        public ReminderItemAdapter(Context context, int i, List list) {
            super(context, i, list);
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            return super.getView(i, view, viewGroup);
        }
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // The parameter is saved state; the extras come from getArguments. methodValues and
        // itemValues are used without null checks later, so the arguments must carry both lists.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("extra_method_value")) {
                methodValues = args.getIntegerArrayList("extra_method_value");
            }
            if (args.containsKey("extra_reminder_value")) {
                // Cloned, so the sentinel and custom entries added later go into a separate list.
                itemValues = (ArrayList) args.getIntegerArrayList("extra_reminder_value").clone();
            }
            if (args.containsKey("extra_reminder_item_value")) {
                reminderItemValue = args.getInt("extra_reminder_item_value");
            }
            if (args.containsKey("extra_reminder_method_value")) {
                reminderMethod = args.getInt("extra_reminder_method_value");
            }
            if (args.containsKey("extra_is_allday")) {
                isAllDay = args.getBoolean("extra_is_allday");
            }
            if (args.containsKey("extra_is_new_reminder")) {
                isNewReminder = args.getBoolean("extra_is_new_reminder");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_reminder, container, false);
        // The type spinner is built first, so typeSpinner is assigned before any list click reads
        // its position.
        setupTypeSpinner(view);
        setupReminderList(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the custom field or time picker had focus when the fragment paused, the soft keyboard
        // is shown again after a 100 ms delay.
        boolean valueFocused = valueEdit != null && valueEdit.hasFocus();
        boolean timeFocused = timePicker != null && timePicker.hasFocus();
        if (valueFocused || timeFocused) {
            boolean fromValue = valueFocused;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    EventViewUtils.showSoftInput2(getActivity(),
                            fromValue ? valueEdit : timePicker);
                }
            }, 100L);
            if (valueFocused) {
                valueEdit.requestFocus();
            }
        }
    }

    /**
     * Method values are 1-based indexes into reminder_methods_labels, so value 1 maps to
     * labels[0]. An out-of-range value is logged and gets no label.
     */
    public final void buildMethodLabels() {
        String[] labels = getResources().getStringArray(R.array.reminder_methods_labels);
        methodLabels = new ArrayList(methodValues.size());

        Iterator iterator = methodValues.iterator(); int value;
        while (iterator.hasNext()) {
            value = ((Integer) iterator.next()).intValue();
            try {
                methodLabels.add(labels[value - 1]);
            } catch (IndexOutOfBoundsException e) {
                LogUtil.error("Calendar$SelectReminderItemFragment", "Exception occurs during construct method label");
            }
        }
    }

    public final void showCustomReminderDialog() {
        // A second call within 600 ms is dropped, and the timestamp moves only when a call passes.
        if (System.currentTimeMillis() - lastClickTime < 600L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (!isAdded()) {
            return;
        }
        Activity activity = getActivity();
        final LinearLayout customView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.alarm_customize, null);
        valueEdit = customView.findViewById(R.id.edit);

        // Prefills 10 in the default locale's digits.
        valueEdit.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(10)));
        reminderSpinner = customView.findViewById(R.id.reminder_spinner);
        timePicker = customView.findViewById(R.id.timePicker);

        // Only all-day events show the time picker, starting at 9:00. Its listener keeps
        // pickedHour and pickedMinute in step.
        if (isAllDay) {
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(DateFormat.is24HourFormat(activity));
            timePicker.setHour(9);
            timePicker.setMinute(0);
            timePicker.setOnTimeChangedListener(new SeslTimePicker.OnTimeChangedListener() {
                public void onTimeChanged(SeslTimePicker timePicker, int hour, int minute) {
                    pickedHour = hour;
                    pickedMinute = minute;
                }
            });

            valueEdit.setOnTextViewTouchListener(new TimePickerEditText.TouchListener() {

                public void onTouch() {
                    if (timePicker != null) {
                        valueEdit.requestFocus();
                    }

                }
            });
        }

        valueEdit.addTextChangedListener(new RangeTextWatcher(0, 1, 99) {

            // A toast appears when the watcher reports the number as invalid.
            public void onValueChanged(int number, boolean isValid) {
                if (!isValid) {
                    Toast.makeText(getActivity(),
                            R.string.alarm_invalid_days, Toast.LENGTH_SHORT).show();
                }
            }

            // Re-formats the digits in the default locale, so "007" becomes "7". It writes back
            // only when the text differs, which stops the set-text from retriggering endlessly.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    String textValue = String.format(Locale.getDefault(), "%d", Integer.valueOf(Integer.parseInt(s.toString())));
                    if (!valueEdit.getText().toString().equals(textValue)) {
                        valueEdit.setText(textValue);
                        valueEdit.setSelection(textValue.length());
                    }
                }
            }
        });

        if (pendingPosition == -1) {
            pendingPosition = 0;
        }
        ArrayList<String> labels = new ArrayList();
        Resources resources = activity.getResources();
        // Labels are the alarm_before text with %1$d removed and the unit put in %2$s.
        // saveCustomReminder rebuilds them the same way and compares strings, so both must match.
        // Timed events get minute, hour, day, week at positions 0–3, and all-day events get day,
        // week at 0–1.
        String carrier = resources.getString(R.string.alarm_before)
                .replace("%1$d", "").trim();
        if (!isAllDay) {
            labels.add(carrier.replace("%2$s",
                    resources.getString(R.string.alarm_min)));
            labels.add(carrier.replace("%2$s",
                    resources.getString(R.string.alarm_hour)));
        }
        labels.add(carrier.replace("%2$s",
                resources.getString(R.string.alarm_day)));
        labels.add(carrier.replace("%2$s",
                resources.getString(R.string.alarm_week)));
        final EditorState adapter = new EditorState(activity,
                R.layout.custom_remind_spinner_item, EventViewUtils.copyList(labels));

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        adapter.setSelectedPosition(pendingPosition);
        reminderSpinner.setAdapter(adapter);
        reminderSpinner.setSelection(pendingPosition);

        reminderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View selectedView, int position, long id) {
                adapter.setSelectedPosition(position);
            }

            public void onNothingSelected(AdapterView parent) {
                // swallow it.
            }
        });

        valueEdit.setCursorVisible(false);
        valueEdit.setCursorVisible(true);
        EditText editText = valueEdit;
        // Selects all the prefilled text so typing replaces it.
        editText.setSelection(0, editText.getText().length());
        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the unit spinner hides the keyboard.
                    EventViewUtils.hideKeyboardForView(activity, customView);
                }
            }
        };
        reminderSpinner.setOnFocusChangeListener(focusListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.reminder);
        builder.setView(customView);
        builder.setPositiveButton(R.string.save_label,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface alertDialog, int which) {
                        // restoreSelection runs before the save and resets the list and
                        // pendingPosition; the save then writes the result and finishes the
                        // activity.
                        restoreSelection();
                        saveCustomReminder(alertDialog, activity, valueEdit, reminderSpinner);
                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                restoreSelection();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                restoreSelection();
            }
        });
        editDialog = builder.create();
        editDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                if (editDialog != null) {
                    // Posted so the focus request runs after the dialog has shown.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            valueEdit.requestFocus();
                            editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }, 0);
                }
            }
        });
        editDialog.show();
    }

    /**
     * Used by every way of closing the dialog. It needs valueEdit, which is set before the dialog
     * shows. A new reminder gets row 0 (the -1441 entry) checked rather than initialIndex.
     */
    public final void restoreSelection() {
        EventViewUtils.hideKeyboardForView(this.getActivity(), this.valueEdit);
        this.valueEdit.clearFocus();
        if (this.reminderList != null) {
            this.reminderList.setSelection(this.initialIndex);
            ListView listView = this.reminderList;
            int checkedPosition = this.isNewReminder ? 0 : this.initialIndex;
            listView.setItemChecked(checkedPosition, true);
            this.selectedIndex = this.initialIndex;
        }
        pendingPosition = -1;
    }

    /**
     * Converts the dialog input to minutes. A parse failure gives 1 for all-day and 0 otherwise.
     * Week position is 1 for all-day and 3 for timed events, and weeks cap at 52.
     */
    public final void saveCustomReminder(DialogInterface alertDialog, Activity activity, EditText valueEdit, Spinner spinner) {
        EventViewUtils.hideKeyboardForView(this.getActivity(), valueEdit);
        this.reminderList.setAdapter(null);
        Resources resources = activity.getResources();
        String carrier = resources.getString(R.string.alarm_before)
                .replace("%1$d", "").trim();
        String minute = carrier.replace("%2$s",
                resources.getString(R.string.alarm_min));
        String hour = carrier.replace("%2$s",
                resources.getString(R.string.alarm_hour));
        String day = carrier.replace("%2$s",
                resources.getString(R.string.alarm_day));
        String week = carrier.replace("%2$s",
                resources.getString(R.string.alarm_week));

        // For timed events, values of 0 or below become 0. For example, 2 hours gives 120. For
        // all-day events, the time of day is subtracted: 1 day at 9:00 gives 1440 − 540 = 900.
        int value = 0;
        EditText input = valueEdit;

        try {
            value = Integer.parseInt(input.getText().toString());
            if (value > 52 && this.reminderSpinner.getSelectedItemPosition() == (this.isAllDay ? 1 : 3)) {
                value = 52;
            }
        } catch (NumberFormatException e) {
            if (this.isAllDay) {
                value = 1;
            } else {
                value = 0;
            }
        }

        String selectedItem = spinner.getSelectedItem().toString();
        if ((this.isAllDay && value < 0 && selectedItem.equals(minute)) || (!this.isAllDay && value <= 0)) {
            value = 0;
        }
        if (selectedItem.equals(hour)) {
            // Minutes per hour, per day (1440) and per week (10080).
            value *= 60;
        } else if (selectedItem.equals(day)) {
            value *= 1440;
        } else if (selectedItem.equals(week)) {
            value *= 10080;
        }

        if (this.isAllDay) {
            if (this.timePicker != null) {
                this.pickedHour = this.timePicker.getHour();
                this.pickedMinute = this.timePicker.getMinute();
            }
            value -= this.pickedHour * 60 + this.pickedMinute;
        }
        String result = EventViewUtils.getReminderLabel(activity, value, isAllDay);
        // A new label and its value are appended together, keeping the two lists parallel. A value
        // whose label already exists is not added twice.
        if (itemLabels.indexOf(result) == -1) {
            itemLabels.add(result);
            itemValues.add(value);
        }
        Intent intent = getActivity().getIntent();
        intent.putExtra("extra_reminder_item_value", value);
        intent.putExtra("extra_reminder_method_value",
                  (Serializable) methodValues.get(typeSpinner.getSelectedItemPosition()));
        getActivity().setResult(Activity.RESULT_OK, intent);
        alertDialog.dismiss();
        getActivity().finish();
        pendingPosition = -1;
    }

    /**
     * Builds the method spinner from methodValues, with findMethodIndex giving the start position.
     * The spinner is hidden when there is at most one method. A click on its container opens the
     * spinner.
     */
    public final void setupTypeSpinner(View view) {
        typeSpinner = view.findViewById(R.id.reminder_type_spinner);
        buildMethodLabels();

        final EditorState adapter =
                new EditorState(getActivity(),
                        R.layout.reminder_method_spinner_item, EventViewUtils.copyList(methodLabels));
        int selectedMethodIndex = EventViewUtils.findMethodIndex(methodValues, reminderMethod);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        adapter.setSelectedPosition(selectedMethodIndex);

        typeSpinner.setAdapter(adapter);
        typeSpinner.setSelection(selectedMethodIndex);
        if (methodValues.size() <= 1) {
            view.findViewById(R.id.reminder_type_container).setVisibility(View.GONE);
        }
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
            }

            public void onNothingSelected(AdapterView parent) {
                // do nothing
            }
        });

        ((LinearLayout) view.findViewById(R.id.reminder_type_spinner_container)).setSoundEffectsEnabled(false);
        view.findViewById(R.id.reminder_type_spinner_container).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                typeSpinner.performClick();
            }
        });

    }

    /**
     * Makes sure the current value is in the list, then sorts numerically. The two sentinels are
     * removed before sorting so the sort cannot move them or leave duplicates. For [10, 30, 0]
     * with current 60 the result is [-1441, 0, 10, 30, 60, -1442].
     */
    public final void setupReminderList(View view) {
        reminderList = view.findViewById(R.id.reminder_list);
        reminderList.setRoundedCorners(15);
        // 1 is ListView.CHOICE_MODE_SINGLE.
        reminderList.setChoiceMode(1);
        if (!itemValues.contains(reminderItemValue)) {
            itemValues.add(reminderItemValue);
        }
        // -1441 is kept first and the custom entry -1442 last
        itemValues.remove(Integer.valueOf(-1442));
        itemValues.remove(Integer.valueOf(-1441));
        Collections.sort(itemValues);
        itemValues.add(Integer.valueOf(-1442));
        itemValues.add(0, Integer.valueOf(-1441));
        itemLabels = new ArrayList(itemValues.size());

        for (Iterator iterator = itemValues.iterator(); iterator.hasNext(); ) {
            int reminder = ((Integer) iterator.next()).intValue();
            itemLabels.add(EventViewUtils.getReminderLabel(getActivity(), reminder, isAllDay));
        }

        ReminderItemAdapter adapter = new ReminderItemAdapter(this.getActivity(), R.layout.reminder_item, this.itemLabels);
        reminderList.setAdapter(adapter);

        // Never -1, since the current value was added above.
        int reminderIndex = itemValues.indexOf(reminderItemValue);

        selectedIndex = reminderIndex; // used if we exit without making a choice
        initialIndex = reminderIndex;
        reminderList.setSelection(this.selectedIndex);
        reminderList.setItemChecked(this.isNewReminder ? 0 : reminderIndex, true);

        reminderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (!isAdded()) {
                    return;
                }
                selectedIndex = position;
                // The -1442 row opens the custom dialog; any other row writes its value and
                // closes.
                if (((Integer) itemValues.get(position)).intValue() == -1442) {
                    showCustomReminderDialog();
                } else {
                    applyReminder(selectedIndex);
                    getActivity().finish();
                }
            }
        });
        int dividerPadding = getResources().getDimensionPixelSize(R.dimen.edit_event_reminders_list_divider_padding);
        Drawable divider = reminderList.getDivider();
        InsetDrawable insetDivider;
        // Insets the divider on the leading side: the right in RTL layouts, otherwise the left.
        if (CalendarUtils.isRtlLayout()) {
            insetDivider = new InsetDrawable(divider, 0, 0, dividerPadding, 0);
        } else {
            insetDivider = new InsetDrawable(divider, dividerPadding, 0, 0, 0);
        }
        reminderList.setDivider(insetDivider);
        if (methodValues.size() <= 1) {
            reminderList.setSelection(0);
        }

    }

    /**
     * Writes the tracked selection only when the list has a checked row.
     */
    public void commitSelection() {
        if (reminderList != null && reminderList.getCheckedItemPosition() != -1) {
            applyReminder(selectedIndex);
        }
    }

    /**
     * An existing reminder whose method and offset are both unchanged writes nothing, so the prior
     * result stands. New reminders always write.
     */
    public final void applyReminder(int position) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isNewReminder && reminderMethod == ((Integer) methodValues.get(typeSpinner.getSelectedItemPosition())).intValue()
                && reminderItemValue == ((Integer) itemValues.get(position)).intValue()) {
            return;
        }
        Intent intent = activity.getIntent();
        intent.putExtra("extra_reminder_item_value", (Serializable) itemValues.get(position));
        intent.putExtra("extra_reminder_method_value", (Serializable) methodValues.get(typeSpinner.getSelectedItemPosition()));
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

}
