/*
 * Returns the holiday settings fragment already under its tag, or adds a new one so the caller can
 * use it at once.
 */
package com.samsung.android.app.calendar.view.settings.holiday;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.app.mvp.contract.settings.holiday.HolidaySettings;

/** Finds the holiday settings fragment of the screen, or puts a new one into the window content. */
public final class HolidaySettingsLoader {
    private static final String TAG = "HolidaySettingsFragment";

    private HolidaySettingsLoader() {
    }

    public static HolidaySettings load(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // instanceof is false for null, so a missing tag or another fragment type leads to a new
        // fragment.
        if (fragment instanceof HolidaySettingsFragment) {
            return (HolidaySettingsFragment) fragment;
        }
        HolidaySettingsFragment settings = new HolidaySettingsFragment();
        // commitNow attaches the fragment before it is returned. replace removes whatever sat in
        // the window content.
        fragmentManager.beginTransaction().replace(android.R.id.content, settings, TAG).commitNow();
        return settings;
    }
}
