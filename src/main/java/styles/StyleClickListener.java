/*
 * A click listener that starts the calendar style screen from the preference's context when its
 * kind is 2. With any other kind the click does nothing, and the intent carries no extras or
 * flags.
 */
package styles;

import android.content.Intent;
import android.view.View;

import androidx.preference.Preference;

import com.samsung.android.app.calendar.activity.CalendarStyleActivity;

/** Kind 2: the settings row's "change calendar style" button opens the calendar style screen. */
public final class StyleClickListener implements View.OnClickListener {
    private final Preference preference;
    private final int kind;

    public StyleClickListener(Preference preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            preference.getContext().startActivity(new Intent(preference.getContext(), CalendarStyleActivity.class));
        }
    }
}
