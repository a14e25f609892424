/*
 * Turns a tap on a colour container into checking that colour's radio, so the radio's own
 * check-change listener does the storing.
 */
package preferencelisteners;

import android.view.View;
import android.widget.RadioButton;

import com.samsung.android.app.calendar.view.settings.EventColorPreference;

/** A tap on an event colour's container (index 0 to 3) checks that colour's radio. */
public final class EventColorClickListener implements View.OnClickListener {
    private final EventColorPreference preference;
    private final int index;

    public EventColorClickListener(EventColorPreference preference, int index) {
        this.preference = preference;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Rebuilt on each tap, so radios bound after this listener was made are seen; a radio
        // still null leaves the tap without effect.
        RadioButton[] radios = {preference.veryMutedRadio, preference.mutedRadio, preference.brightRadio, preference.veryBrightRadio};
        if (radios[index] != null) {
            radios[index].setChecked(true);
        }
    }
}
