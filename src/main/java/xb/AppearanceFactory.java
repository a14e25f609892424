/*
 * Builds a fresh Appearance on each call from one stored setting; only the declined-events flag is
 * set.
 */
package xb;

import android.content.Context;
import android.content.SharedPreferences;

import sp.Appearance;

/** Builds the month grid's appearance from the settings. */
public final class AppearanceFactory {
    private AppearanceFactory() {
    }

    public static Appearance create(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
        Appearance appearance = new Appearance();
        // The setting stores hiding, so it is negated; with no stored value, declined events are
        // shown.
        appearance.showDeclined = !prefs.getBoolean("preferences_hide_declined", false);
        return appearance;
    }
}
