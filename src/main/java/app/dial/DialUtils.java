package app.dial;

import android.view.View;

public abstract class DialUtils {

    public static void performHaptic(View view, int code) {
        view.performHapticFeedback( 50000 + code + 24);
    }

    public static boolean isWithinRange(float degrees) {
        return degrees < 420f;
    }

    // Snaps to 2.5 degree steps and maps the angle, shifted by 270 degrees, onto 1440 ticks
    public static float angleToTicks(float degrees) {
        // Example: 272.5 degrees gives (272.5 - 270 + 360) % 360 = 2.5, times 4 = 10 ticks.
        return ((int)(degrees/2.5f)*2.5f - 270f + 360f)%360f * 1440f / 360f;
    }
}
