/*
 * Hosts the default-reminder settings fragment and keeps the customize dialog linked to whichever
 * settings fragment instance is attached. It also feeds values picked in a list screen back into
 * that fragment. onCreate adds the fragment, and onAttachFragment captures each attached instance
 * and hands it to the dialog when one exists. Results for ListPreference.REQUEST_CODE are posted
 * to a Handler and applied only while updatesBlocked is false; onSaveInstanceState sets that flag
 * and onResume clears it. When calendar permissions are missing, the dialog is dismissed and the
 * permissions are requested, and a denial closes the screen.
 */
package com.android.calendar.settings.ui;

import android.app.ActionBar;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import android.view.MenuItem;

import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.group.calendar.CalendarPermissionGroup;
import com.android.calendar.common.utils.AnalyticsTracker;
import qs.Logger;
import com.android.calendar.settings.preference.ListPreference;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;

public class DefaultReminderSettingActivity extends BixbyActivity {
    /**
     * Holds the last settings fragment seen by onAttachFragment. It is null until one attaches, so
     * onActivityResult checks it before posting.
     */
    DefaultReminderSettingFragment reminderFragment;
    /** Set once the state is saved (fragments may not change then), cleared when the screen is back in front. */
    private boolean updatesBlocked;

    @Override
    protected BixbyApi.InterimStateListener createInterimStateListener() {
        return new DefaultReminderInterimListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            String title = getString(R.string.preferences_default_reminder_title);
            setTitle(title);
            actionBar.setTitle(title);
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DefaultReminderSettingFragment fragment = new DefaultReminderSettingFragment();
        // Each creation commits a new fragment that replaces whatever occupies
        // android.R.id.content. That instance reaches reminderFragment through onAttachFragment.
        ft.replace(android.R.id.content, fragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here lets results that arrive after the screen is back in front be
        // applied again.
        updatesBlocked = false;

        // Without permissions, the customize dialog is dismissed before the system prompt appears.
        // Request code 1 is handled in onRequestPermissionsResult, and the screen is tracked only
        // when permission is already held.
        if (!PermissionUtils.hasPermissions(this, CalendarPermissionGroup.PERMISSIONS)) {
            dismissCustomizeDialog();
            ActivityCompat.requestPermissions(this,
                    CalendarPermissionGroup.PERMISSIONS, 1);
        } else {
            AnalyticsTracker.trackScreen("025");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // applyReminderResult checks this flag, so a result that arrives between here and the next
        // onResume is dropped.
        updatesBlocked = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // An IllegalStateException from finish() is only logged, and the analytics event
                // is sent either way.
                try {
                    finish();
                } catch (IllegalStateException e) {
                    Logger.error("DefaultReminderSettingActivity", "Unknown IllegalStateException");
                }
                AnalyticsTracker.trackEvent("025", "1111");
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // The fragment and the dialog can attach in either order, so both branches exist. Here a
        // newly attached settings fragment is handed to an existing dialog.
        if (fragment instanceof DefaultReminderSettingFragment) {
            reminderFragment = (DefaultReminderSettingFragment) fragment;

            DefaultReminderCustomizeDialog cd = findCustomizeDialog();
            attachReminderFragment(cd, reminderFragment);
        }
        if (fragment instanceof DefaultReminderCustomizeDialog) {
            DefaultReminderCustomizeDialog cd = (DefaultReminderCustomizeDialog) fragment;

            // A newly attached dialog with no fragment gets the current one. That value may still
            // be null if the settings fragment has not attached yet.
            if (cd.getReminderFragment() == null) {
                attachReminderFragment(cd, reminderFragment);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK, any other request code closes this screen. Non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == ListPreference.REQUEST_CODE) {
                if (data != null && reminderFragment != null) {
                    String key = data.getStringExtra("key");
                    String value = data.getStringExtra("value");
                    // Key and value are captured now and applied by a posted Runnable after this
                    // callback returns. That is when updatesBlocked is checked.
                    new Handler().post(() -> applyReminderResult(key, value));
                }
            } else {
                finish();
            }
        }
    }

    private void applyReminderResult(String key, String value) {
        if (!updatesBlocked) {
            // The key chooses the default to change: the timed-event key passes false and the
            // all-day key passes true. Any other key, including null, is ignored.
            if ("preferences_default_reminder".equals(key)) {
                reminderFragment.setDefaultReminder(value, false);
            } else if ("preferences_default_reminder_allday".equals(key)) {
                reminderFragment.setDefaultReminder(value, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        boolean permissionGranted = PermissionUtils.isGranted(grantResults);

        switch (requestCode) {
        case 1:
            // Request code 1 matches the request made in onResume. A denial finishes the screen,
            // and a grant broadcasts the permission-status action through WidgetIntentLauncher.
            if (!permissionGranted) {
                finish();
            } else {
                WidgetIntentLauncher.sendBroadcast(this,
                        "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED");
            }

            break;
        default:
            break;
        }
    }

    private DefaultReminderCustomizeDialog findCustomizeDialog() {
        // Looks the dialog up by its tag and returns null when none is in the fragment manager.
        return (DefaultReminderCustomizeDialog) getFragmentManager()
                .findFragmentByTag("DefaultReminderCustomizeDialog");
    }

    private void dismissCustomizeDialog() {
        DialogFragment dialogFragment = findCustomizeDialog();

        // A dialog that is already being removed is left alone. An IllegalStateException from
        // dismiss is logged, not thrown.
        if (dialogFragment != null && !dialogFragment.isRemoving()) {
            try {
                dialogFragment.dismiss();
            } catch (IllegalStateException e) {
                Logger.error("DefaultReminderSettingActivity", "Fail to dismiss TimePickerDialog");
            }
        }
    }

    private void attachReminderFragment(DefaultReminderCustomizeDialog customizeDialog, DefaultReminderSettingFragment fragment) {
        // Skips a null or removing dialog. The fragment argument is passed on as is, even when it
        // is null.
        if (customizeDialog != null && !customizeDialog.isRemoving()) {
            customizeDialog.setReminderFragment(fragment);
        }
    }
}
