package com.android.calendar.common.holiday.china;

import android.os.Environment;

import java.io.File;

/**
 * The holiday debug switch of test devices: while this file exists in the shared storage, five
 * long presses on About's app info button open the hidden holiday settings.
 */
public final class HolidayDebugConfig {
    public static final String TRIGGER_FILE_PATH =
            new File(Environment.getExternalStorageDirectory(), "calendar_holiday_debug").getPath();

    private HolidayDebugConfig() {
    }
}
