package core;

import callbacks.ActivityGrantedCallback;

import com.samsung.android.app.calendar.activity.WeatherSettingsActivity;

/**
 * A refused permission request; 7 (weather) turns the weather setting off and locks it; 6 (the
 * time-zone picker's location) leaves the picker as it is: its list needs no location, and the
 * request comes again when the screen resumes.
 */
public final class ActivityPermissionCallback implements Runnable {
    private final Object activity;
    private final int kind;

    public ActivityPermissionCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            return;
        }
        if (kind != 7) {
            throw new IllegalArgumentException("kind " + kind);
        }
        ActivityGrantedCallback.WeatherFragments.of((WeatherSettingsActivity) activity).setLocationAllowed(false);
    }
}
