package tasks;

import android.content.Context;

import common.AppTrace;
import settings.SettingsHelper;

/** After the settings were reset, passes the shared settings (week start, weekend) on again. */
public final class SettingsUpdater {
    private static final SettingsUpdater INSTANCE = new SettingsUpdater();

    public static SettingsUpdater getInstance() {
        return INSTANCE;
    }

    public void update(Context context) {
        if (AppTrace.getPreferences(context).contains("preferences_week_start_day")) {
            SettingsHelper.refresh(context, "preferences_week_start_day");
        }
    }
}
