/*
 * Stateless checks that read settings, a sticky broadcast and the current configuration afresh on
 * each call, with nothing cached between calls.
 */
package qs;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether the user turned animations off (animator duration scale 0). */
    public static boolean isAnimationDisabled(android.content.Context context) {
        // A missing setting reads as 1.0, so animations count as on unless the scale is exactly 0.
        return android.provider.Settings.Global.getFloat(context.getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f;
    }

    /** Whether the device sits in a desk or car dock. */
    public static boolean isDocked(android.content.Context context) {
        // A null receiver returns the last sticky dock broadcast without registering anything; if
        // no such broadcast exists yet, the result is null and counts as undocked.
        android.content.Intent dock = context.registerReceiver(null, new android.content.IntentFilter(android.content.Intent.ACTION_DOCK_EVENT));
        return dock != null && dock.getIntExtra(android.content.Intent.EXTRA_DOCK_STATE, android.content.Intent.EXTRA_DOCK_STATE_UNDOCKED)
                != android.content.Intent.EXTRA_DOCK_STATE_UNDOCKED;
    }

    public static boolean isLandscape(android.content.Context context) {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isMultiWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
