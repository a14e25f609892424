package settingsmodel;

import android.content.Context;

import common.AppTrace;

/** What the settings screen reads: its context, when and in which zone it was opened, the smart-home link. */
public class SettingsModel {
    public Context context;
    public long createdTime;
    public String timeZone;
    public Object smartThingsManager;
    public boolean smartThingsAlert;

    /** Reads the stored smart-home alert switch. */
    public void load() {
        smartThingsAlert = AppTrace.getPreferences(context).getBoolean("preferences_alert_smartthings", false);
    }
}
