/*
 * Hosts the holiday settings screen: on creation it makes a presenter, loads the settings through
 * the fragment manager, wraps them in a view, hands that view to the presenter and then starts it.
 */
package com.samsung.android.app.calendar.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.mvp.presenter.settings.holiday.HolidaySettingsPresenter;
import com.samsung.android.app.mvp.contract.settings.holiday.HolidaySettings;
import com.samsung.android.app.mvp.contract.settings.holiday.HolidaySettingsView;
import com.samsung.android.app.calendar.view.settings.holiday.HolidaySettingsLoader;

public class HolidaySettingsActivity extends FragmentActivity {
    private HolidaySettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new HolidaySettingsPresenter();
        // The view is attached before start(), so the presenter already has a view when it starts.
        initSettingsView();
        this.presenter.start();
    }

    private void initSettingsView() {
        // Loading uses the support fragment manager, which is ready only after super.onCreate.
        HolidaySettings settings = HolidaySettingsLoader.load(this.getSupportFragmentManager());
        HolidaySettingsView view = new HolidaySettingsView();
        view.setSettings(settings);
        this.presenter.setView(view);
    }
}
