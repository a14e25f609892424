package com.samsung.android.emergencymode;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the maker's platform class com.samsung.android.emergencymode.SemEmergencyManager
 * (the device's emergency / ultra power saving mode). Reads the mode from the system settings
 * "emergency_mode" (1 = on) and "emergency_mode_type" (bit mask of the active mode types).
 */
public class SemEmergencyManager {
    private final Context context;

    private SemEmergencyManager(Context context) {
        this.context = context;
    }

    public static SemEmergencyManager getInstance(Context context) {
        return context == null ? null : new SemEmergencyManager(context);
    }

    public static boolean isEmergencyMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "emergency_mode", 0) == 1;
    }

    public boolean checkModeType(int type) {
        return (Settings.System.getInt(context.getContentResolver(), "emergency_mode_type", 0) & type) != 0;
    }
}
