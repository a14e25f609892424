/*
 * For kind 7, marks location as allowed for the weather setting after a permission grant; any
 * other kind throws. The nested helper finds the weather fragment by going from the activity to
 * its controller's coordinator and then to the coordinator's pair holder.
 */
package callbacks;

import com.samsung.android.app.calendar.activity.WeatherSettingsActivity;
import com.samsung.android.app.calendar.commonlocationpicker.PairHolder;

import weather.WeatherSettingsCoordinator;
import weathersettings.WeatherSettingsFragment;

/** A granted permission request; 7 (weather) lets the weather setting be used. */
public final class ActivityGrantedCallback implements Runnable {
    private final Object activity;
    private final int kind;

    public ActivityGrantedCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 7) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // The activity is held only as Object, so it must be a WeatherSettingsActivity here or the
        // cast throws ClassCastException.
        WeatherFragments.of((WeatherSettingsActivity) activity).setLocationAllowed(true);
    }

    /** The weather fragment the screen's controller holds. */
    public static final class WeatherFragments {
        private WeatherFragments() {
        }

        public static WeatherSettingsFragment of(WeatherSettingsActivity activity) {
            // Each step is a cast: controller.controller must be a WeatherSettingsCoordinator, and
            // its presenter a PairHolder whose second member is the fragment; any mismatch throws
            // ClassCastException.
            WeatherSettingsCoordinator coordinator = (WeatherSettingsCoordinator) activity.getController().controller;
            return (WeatherSettingsFragment) ((PairHolder) coordinator.presenter).second;
        }
    }
}
