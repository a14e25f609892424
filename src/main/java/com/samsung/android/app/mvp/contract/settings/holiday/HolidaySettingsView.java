package com.samsung.android.app.mvp.contract.settings.holiday;

/** The holiday settings screen as the presenter sees it. */
public class HolidaySettingsView {
    private HolidaySettings settings;

    public void setSettings(HolidaySettings settings) {
        this.settings = settings;
    }

    public void showSettings() {
        settings.showAutoUpdate();
    }
}
