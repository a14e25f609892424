package reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.activity.PauseAlertActivity;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import reminderitem.ReminderItem;
import util.CommonUtils;

/**
 * The reminder screen's content: the reminders switch, the list of reminder choices (the event's
 * reminders checked) and the pause-alert row. The arguments carry the presets
 * ("extra_reminder_value", "extra_method_values"), the event's reminders
 * ("extra_reminder_data_list"), "extra_is_allday", "extra_is_new_reminder" and
 * "extra_pause_alert_state". The pause row opens the pause-alert screen (request 100, answered
 * by the activity); its switch is flag 1 of the state.
 */
public class ReminderFragment extends Fragment {
    public CompoundButton reminderCheck;
    public SwitchCompat pauseSwitch;
    public ReminderListController reminderList;
    public ReminderPresetData presetData;
    private TextView pauseSummary;
    private View pauseRow;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminder_fragment, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ArrayList<Integer> presets = args.getIntegerArrayList("extra_reminder_value");
        List<Integer> methods = args.getIntegerArrayList("extra_method_values");
        presetData = new ReminderPresetData(presets != null ? presets : new ArrayList<>(),
                methods != null ? methods : new ArrayList<>(), args.getBoolean("extra_is_allday", false),
                args.getBoolean("extra_is_new_reminder", false), args.getInt("extra_pause_alert_state", 0));
        reminderList = new ReminderListController(view.findViewById(R.id.reminder_list), presetData.presetItems,
                presetData.methods, presetData.isAllDay);
        ArrayList<ReminderItem> reminders = (ArrayList<ReminderItem>) args.getSerializable("extra_reminder_data_list");
        if (reminders != null) {
            reminders.forEach(reminderList::check);
        }
        reminderCheck = view.findViewById(R.id.reminder_switch);
        reminderCheck.setChecked(args.getBoolean("key_reminder_on", reminders == null || !reminders.isEmpty()));
        reminderCheck.setOnCheckedChangeListener((button, checked) -> updateEnabled());
        pauseRow = view.findViewById(R.id.reminder_pause_row);
        pauseSummary = view.findViewById(R.id.reminder_pause_summary);
        pauseSwitch = view.findViewById(R.id.reminder_pause_switch);
        pauseSwitch.setChecked(CommonUtils.hasFlag(presetData.pauseAlertState, 1));
        pauseSwitch.setOnCheckedChangeListener((button, checked) -> {
            presetData.pauseAlertState = checked ? presetData.pauseAlertState | 1 : presetData.pauseAlertState & ~1;
            updatePauseState(presetData.pauseAlertState);
        });
        view.findViewById(R.id.reminder_pause_text).setOnClickListener(v -> requireActivity().startActivityForResult(
                new Intent(requireContext(), PauseAlertActivity.class).putExtra("extra_pause_alert_state", presetData.pauseAlertState), 100));
        updatePauseState(presetData.pauseAlertState);
        updateEnabled();
        return view;
    }

    private void updateEnabled() {
        boolean on = reminderCheck.isChecked();
        reminderList.setEnabled(on);
        pauseRow.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Shows the pause-alert state under its row: off, or the number of paused kinds of alert. */
    public void updatePauseState(int state) {
        if (pauseSummary == null) {
            return;
        }
        pauseSummary.setText(CommonUtils.hasFlag(state, 1)
                ? getString(R.string.reminder_pause_on, Integer.bitCount(state & ~1))
                : getString(R.string.reminder_pause_off));
    }

    /** The arguments with what the screen shows now, to make it again after recreation. */
    public Bundle saveState() {
        Bundle state = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        if (reminderList != null) {
            state.putSerializable("extra_reminder_data_list", reminderList.getReminderItems());
            state.putBoolean("key_reminder_on", reminderCheck.isChecked());
            state.putInt("extra_pause_alert_state", presetData.pauseAlertState);
        }
        return state;
    }

    /** A custom reminder made in the custom reminder dialog: added and checked. */
    public void addCustomReminder(int minutes, int method) {
        if (reminderList != null) {
            reminderList.check(new ReminderItem(minutes, method));
        }
    }
}
