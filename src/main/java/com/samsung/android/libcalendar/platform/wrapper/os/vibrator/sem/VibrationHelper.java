package com.samsung.android.libcalendar.platform.wrapper.os.vibrator.sem;

import android.media.AudioAttributes;
import android.os.Vibrator;

import com.samsung.android.app.calendar.activity.SemVibrator;

/** The library's front for the maker's haptic vibrator calls. */
public final class VibrationHelper {
    private VibrationHelper() {
    }

    /** Whether the vibrator can play haptic patterns; false without a vibrator. */
    public static boolean hasHapticEngine(Vibrator vibrator) {
        return SemVibrator.semIsHapticSupported(vibrator);
    }

    /** Plays haptic pattern {@code index}, repeated from {@code repeat} (-1: once), with the given strength class. */
    public static void vibrate(Vibrator vibrator, int index, int repeat, AudioAttributes attributes, SemVibrator.SemMagnitudeTypes type) {
        SemVibrator.semVibrate(vibrator, index, repeat, attributes, type);
    }
}
