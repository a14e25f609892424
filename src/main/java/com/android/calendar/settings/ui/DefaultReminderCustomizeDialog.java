/*
 * Builds its content in code: a number field and a unit spinner, both preset from the arguments.
 * On OK it parses the count, converts it to minutes with CustomReminderDefaults.toMinutes, and
 * hands the result with the all-day flag to the settings fragment. The target fragment is a plain
 * field, not an argument. After the dialog is recreated it is null until set again, and OK then
 * does nothing.
 */
package com.android.calendar.settings.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.calendar.settings.helper.CustomReminderDefaults;
import com.samsung.android.calendar.R;

/**
 * Asks for a custom default reminder: a count and its unit (minutes, hours, days before). OK hands
 * the time in minutes to the settings fragment; an empty or zero count changes nothing.
 */
public class DefaultReminderCustomizeDialog extends DialogFragment {
    private static final String ARG_ALL_DAY = "all_day";
    private static final String ARG_VALUE = "value";
    private static final String ARG_UNIT = "unit";

    /**
     * This is not saved in the arguments, so it is lost on recreation.
     */
    private DefaultReminderSettingFragment reminderFragment;

    /**
     * The arguments carry the preset count and unit. For a timed event, CustomReminderDefaults
     * gives value 15 and unit 0 (minutes).
     */
    public static DefaultReminderCustomizeDialog newInstance(boolean allDay, int value, int unit) {
        DefaultReminderCustomizeDialog dialog = new DefaultReminderCustomizeDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ALL_DAY, allDay);
        args.putInt(ARG_VALUE, value);
        args.putInt(ARG_UNIT, unit);
        dialog.setArguments(args);
        return dialog;
    }

    public DefaultReminderSettingFragment getReminderFragment() {
        return reminderFragment;
    }

    public void setReminderFragment(DefaultReminderSettingFragment fragment) {
        reminderFragment = fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean allDay = args.getBoolean(ARG_ALL_DAY);
        EditText count = new EditText(getActivity());
        // The ids let the field's text and the spinner's selection be kept in the dialog's saved
        // state.
        count.setId(R.id.reminder_custom_value);
        // TYPE_CLASS_NUMBER with no signed or decimal flag accepts digits only.
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setText(String.valueOf(args.getInt(ARG_VALUE)));
        Spinner unit = new Spinner(getActivity());
        unit.setId(R.id.reminder_custom_unit);
        unit.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.reminder_custom_units)));
        // The unit argument is a position in reminder_custom_units, so it must be smaller than
        // that array's length.
        unit.setSelection(args.getInt(ARG_UNIT));
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 for both views splits the row into equal halves.
        content.addView(count, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(unit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.edit_event_reminder_label_customize)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Example: "2" with unit position 1 (hours) gives 2 * 60 = 120 minutes. An
                    // empty field, or a number too big for an int, parses to 0 and is dropped
                    // below.
                    int value = parse(count.getText().toString());
                    if (value > 0 && reminderFragment != null) {
                        reminderFragment.setCustomReminder(
                                CustomReminderDefaults.toMinutes(value, unit.getSelectedItemPosition()), allDay);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Surrounding spaces are trimmed. Anything Integer.parseInt rejects becomes 0, which the OK
     * handler treats as no entry.
     */
    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
