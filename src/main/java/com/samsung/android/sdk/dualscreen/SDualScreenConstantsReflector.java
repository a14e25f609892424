/*
 * Resolves each dual-screen constant once, when its nested holder class is first used, by reading
 * a public static int field of the platform class through read. A missing class, a missing or
 * non-static field, or a field not readable as an int gives the fallback written beside it.
 */
package com.samsung.android.sdk.dualscreen;

import java.lang.reflect.Field;

/**
 * The platform's dual-screen constants, read by reflection from its classes; where a platform has none
 * (a stock framework), the values the dual-screen platform uses.
 */
public final class SDualScreenConstantsReflector {
    private SDualScreenConstantsReflector() {
    }

    /**
     * Catches reflective and runtime failures, so those failures don't break initialization of the
     * holder classes.
     */
    static int read(String className, String name, int fallback) {
        try {
            Field field = Class.forName(className).getField(name);
            return field.getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return fallback;
        }
    }

    public static final class DualScreenManager {
        private static final String CLASS = "com.samsung.android.dualscreen.DualScreenManager";
        /**
         * The fallbacks are distinct bits so they can be OR-ed: FLAG_FINISH_TOP_ACTIVITY |
         * FLAG_FINISH_TASK gives 0x21 when both fall back.
         */
        public static final int FLAG_FINISH_TOP_ACTIVITY = read(CLASS, "FLAG_FINISH_TOP_ACTIVITY", 0x1);
        public static final int FLAG_FINISH_SOURCE_ACTIVITY = read(CLASS, "FLAG_FINISH_SOURCE_ACTIVITY", 0x2);
        public static final int FLAG_FINISH_CALLED_ACTIVITIES = read(CLASS, "FLAG_FINISH_CALLED_ACTIVITIES", 0x4);
        public static final int FLAG_FINISH_ALL_ABOVE_CHOSEN_ACTIVITY = read(CLASS, "FLAG_FINISH_ALL_ABOVE_CHOSEN_ACTIVITY", 0x8);
        public static final int FLAG_FINISH_REMAIN_TOP_ACTIVITY = read(CLASS, "FLAG_FINISH_REMAIN_TOP_ACTIVITY", 0x10);
        public static final int FLAG_FINISH_TASK = read(CLASS, "FLAG_FINISH_TASK", 0x20);
        public static final int TRANSIT_EXPAND = read(CLASS, "TRANSIT_EXPAND", 1);
        public static final int TRANSIT_SHRINK = read(CLASS, "TRANSIT_SHRINK", 2);

        private DualScreenManager() {
        }
    }

    public static final class DualScreenLaunchParams {
        public static final int FLAG_COUPLED_TASK =
                read("com.samsung.android.dualscreen.DualScreenLaunchParams", "FLAG_COUPLED_TASK", 0x1);

        private DualScreenLaunchParams() {
        }
    }
}
