package com.samsung.android.libcalendar.platform.util;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Whether the current locale is written right to left. */
    public static boolean isRtl() {
        return com.bumptech.glide.d_2.isRtlWithNumber();
    }
}
