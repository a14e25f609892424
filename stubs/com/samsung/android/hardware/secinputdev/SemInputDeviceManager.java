// Stands in for the maker's input-device service (SemInputDeviceManager, motion gestures such as a
// palm over the screen), which the stock Android framework does not have. It keeps the motions an
// app turned on; the motions it supports are given when it is made.
package com.samsung.android.hardware.secinputdev;

import java.util.HashSet;
import java.util.Set;

public class SemInputDeviceManager {
    private final Set<String> supported = new HashSet<>();
    private final Set<String> enabled = new HashSet<>();

    public SemInputDeviceManager(String... supportedMotions) {
        for (String motion : supportedMotions) {
            supported.add(motion);
        }
    }

    public boolean isSupportMotion(String motion) {
        return supported.contains(motion);
    }

    /** Turns a supported motion on or off for the calling package. */
    public void enableMotion(String motion, boolean enable, String packageName) {
        if (!supported.contains(motion)) {
            throw new IllegalArgumentException("unsupported motion " + motion);
        }
        if (enable) {
            enabled.add(motion);
        } else {
            enabled.remove(motion);
        }
    }
}
