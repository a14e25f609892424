/*
 * Reads whether the personal calendar is enabled from its private shared preferences. Instances
 * are made only through factory, which wraps the private constructor.
 */
package personal;

import android.content.Context;

import java.util.function.Function;

/** The personal calendar's settings file (com.samsung.android.calendar_personal_calendar). */
public final class PersonalCalendarSettings {
    public static final Function<Context, PersonalCalendarSettings> factory = PersonalCalendarSettings::new;

    private final Context context;

    private PersonalCalendarSettings(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        // Looks up the preferences on each call and gives false when the key is absent.
        return context.getSharedPreferences("com.samsung.android.calendar_personal_calendar", Context.MODE_PRIVATE)
                .getBoolean("enabled", false);
    }
}
