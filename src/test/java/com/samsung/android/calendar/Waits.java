package com.samsung.android.calendar;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Real time for work off the main thread (provider reads and writes), the main looper running. */
public final class Waits {
    private Waits() {
    }

    /** Until done holds, at most three seconds. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
