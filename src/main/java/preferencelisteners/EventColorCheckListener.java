package preferencelisteners;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.samsung.android.app.calendar.view.settings.EventColorPreference;
import com.samsung.android.calendar.R;

/**
 * A radio of the event colour row, index 0 to 3 (very muted to very bright): checking it stores
 * its value and clears the other three radios, whose titles go back to the plain look.
 */
public final class EventColorCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final EventColorPreference preference;
    private final int index;

    public EventColorCheckListener(EventColorPreference preference, int index) {
        this.preference = preference;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        preference.saveEventColor(String.valueOf(index), checked);
        if (!checked) {
            return;
        }
        preference.selectedValue = String.valueOf(index);
        RadioButton[] radios = {preference.veryMutedRadio, preference.mutedRadio, preference.brightRadio, preference.veryBrightRadio};
        TextView[] titles = {preference.veryMutedTitle, preference.mutedTitle, preference.brightTitle, preference.veryBrightTitle};
        for (int i = 0; i < radios.length; i++) {
            if (i != index && radios[i] != null) {
                radios[i].setChecked(false);
            }
            if (titles[i] != null) {
                titles[i].setTextAppearance(i == index ? R.style.EventColorTextAppearanceSelected : R.style.EventColorTextAppearanceDefault);
            }
        }
    }
}
