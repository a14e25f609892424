package com.samsung.android.libcalendar.platform.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Whether the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
