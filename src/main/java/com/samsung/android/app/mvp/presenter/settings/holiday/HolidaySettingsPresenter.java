/*
 * Has the attached view show the holiday settings. start throws IllegalStateException when setView
 * was not called first.
 */
package com.samsung.android.app.mvp.presenter.settings.holiday;

import com.samsung.android.app.mvp.contract.settings.holiday.HolidaySettingsView;

/** Starts the holiday settings screen once its view is attached. */
public class HolidaySettingsPresenter {
    private HolidaySettingsView view;

    public void setView(HolidaySettingsView view) {
        this.view = view;
    }

    public void start() {
        if (view == null) {
            throw new IllegalStateException("view must be set before start");
        }
        view.showSettings();
    }
}
