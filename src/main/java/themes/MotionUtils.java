package themes;

import android.app.Activity;
import android.provider.Settings;

import java.util.Optional;

/** Window motion: what a screen animates. */
public final class MotionUtils {
    private MotionUtils() {
    }

    /** The screen's window, unless the user turned animations off (animator duration scale 0). */
    public static Optional<Object> findTarget(Activity activity) {
        float scale = Settings.Global.getFloat(activity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        return scale == 0f ? Optional.empty() : Optional.ofNullable(activity.getWindow());
    }
}
