/*
 * Builds a settings screen for one default reminder entirely in code: a radio group with one
 * button per label plus a last custom button, and two pickers below that give a custom number (1
 * to 99) and a unit. onCreateView reads the key from the activity's intent, picks the all-day or
 * timed label and value arrays, builds the views and calls show() to check a button. chosenValue()
 * and getSavedState() read those same views back, so they rely on onCreateView having run. Button
 * ids double as positions: id i + 1 stands for values[i], and the id after the last value is the
 * custom choice.
 */
package reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.samsung.android.calendar.R;

import java.util.Arrays;

/**
 * The choices of one default reminder (the screen's "key" extra): the fixed ones and a custom one
 * made of a number and a unit. commitChanges() hands the choice back as the screen's result
 * ("key" and "value" in minutes before the start, -1 for none).
 */
public class ReminderListFragment extends Fragment {
    /**
     * Minutes per custom unit, indexed by the unit picker's value: 0 minutes, 1 hours, 2 days.
     */
    private static final int[] UNIT_MINUTES = {1, 60, 1440};

    public ReminderValuePicker firstPicker;
    public ReminderValuePicker secondPicker;
    private RadioGroup choices;
    private String key;
    private String[] values;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        key = requireActivity().getIntent().getStringExtra("key");
        // Any key other than the timed-event one, a null key included, takes the all-day arrays.
        boolean allDay = !"preferences_default_reminder".equals(key);
        String[] labels = getResources().getStringArray(allDay
                ? R.array.preferences_default_reminder_allday_labels : R.array.preferences_default_reminder_labels);
        values = getResources().getStringArray(allDay
                ? R.array.preferences_default_reminder_allday_values : R.array.preferences_default_reminder_values);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        choices = new RadioGroup(requireContext());
        // Runs one step past the labels, so the last button, with id labels.length + 1, is the
        // custom choice.
        for (int i = 0; i <= labels.length; i++) {
            RadioButton button = new RadioButton(requireContext());
            // Ids start at 1, so button i + 1 maps back to values[i] in show() and chosenValue().
            button.setId(i + 1);
            button.setText(i < labels.length ? labels[i] : getString(R.string.reminder_custom));
            choices.addView(button);
        }
        root.addView(choices);
        LinearLayout custom = new LinearLayout(requireContext());
        firstPicker = new ReminderValuePicker(requireContext());
        firstPicker.setMinValue(1);
        firstPicker.setMaxValue(99);
        secondPicker = new ReminderValuePicker(requireContext());
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(2);
        secondPicker.setDisplayedValues(getResources().getStringArray(R.array.reminder_custom_units));
        custom.addView(firstPicker);
        custom.addView(secondPicker);
        root.addView(custom);
        show(getArguments());
        return root;
    }

    /** Shows the saved choice, or else the stored value (a value not in the list is shown as custom). */
    private void show(Bundle state) {
        // A bundle, here the fragment's arguments, wins over the stored preference; a missing
        // number or unit falls back to 1 and the first unit.
        if (state != null) {
            choices.check(state.getInt("choice"));
            firstPicker.setValue(state.getInt("number", 1));
            secondPicker.setValue(state.getInt("unit", 0));
            return;
        }
        SharedPreferences preferences = requireContext().getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
        String stored = preferences.getString(key, "-1");
        int index = Arrays.asList(values).indexOf(stored);
        if (index >= 0) {
            choices.check(index + 1);
            return;
        }
        // The custom button's id is the one right after the last value's.
        choices.check(values.length + 1);
        int minutes = Integer.parseInt(stored);
        // A stored value outside the list gets the largest unit that divides it. 120 is not a
        // multiple of 1440 but is one of 60, so it becomes unit 1 with number 2; 2880 becomes unit
        // 2 with number 2.
        int unit = minutes % 1440 == 0 ? 2 : minutes % 60 == 0 ? 1 : 0;
        firstPicker.setValue(minutes / UNIT_MINUTES[unit]);
        secondPicker.setValue(unit);
    }

    /** The chosen value: a fixed choice, or number × unit for the custom one. */
    public String chosenValue() {
        int choice = choices.getCheckedRadioButtonId();
        // Ids 1 to values.length are fixed choices; the custom button and an unchecked group (id
        // -1) both fall through to the pickers.
        if (choice >= 1 && choice <= values.length) {
            return values[choice - 1];
        }
        // Example: number 3 with unit 1 gives 3 × 60 = "180".
        return String.valueOf(firstPicker.getValue() * UNIT_MINUTES[secondPicker.getValue()]);
    }

    public void commitChanges() {
        Activity activity = requireActivity();
        // Only sets the result; the caller receives it once the activity finishes.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key", key).putExtra("value", chosenValue()));
    }

    public Bundle getSavedState() {
        Bundle state = new Bundle();
        // Before onCreateView has built the views, the bundle stays empty.
        if (choices != null) {
            state.putInt("choice", choices.getCheckedRadioButtonId());
            state.putInt("number", firstPicker.getValue());
            state.putInt("unit", secondPicker.getValue());
        }
        return state;
    }
}
