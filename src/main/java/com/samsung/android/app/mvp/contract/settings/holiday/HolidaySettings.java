package com.samsung.android.app.mvp.contract.settings.holiday;

/** The holiday settings shown on the holiday screen. */
public interface HolidaySettings {
    /** Shows whether holidays are updated automatically. */
    void showAutoUpdate();
}
