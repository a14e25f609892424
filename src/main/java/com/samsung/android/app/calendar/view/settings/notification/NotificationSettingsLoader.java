/*
 * Returns the notification settings fragment found under its tag, or adds a new one to the
 * extended toolbar content area.
 */
package com.samsung.android.app.calendar.view.settings.notification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.calendar.R;

/** Finds the notification settings fragment of the screen, or puts a new one into its content area. */
public final class NotificationSettingsLoader {
    private static final String TAG = "NotificationSettingsFragment";

    private NotificationSettingsLoader() {
    }

    public static NotificationSettingsFragment load(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // A null lookup or a fragment of another type is not reused.
        if (fragment instanceof NotificationSettingsFragment) {
            return (NotificationSettingsFragment) fragment;
        }
        NotificationSettingsFragment settings = new NotificationSettingsFragment();
        // commitNow attaches the fragment before it is returned rather than on a later frame.
        fragmentManager.beginTransaction().replace(R.id.fragment_extended_toolbar_content, settings, TAG).commitNow();
        return settings;
    }
}
