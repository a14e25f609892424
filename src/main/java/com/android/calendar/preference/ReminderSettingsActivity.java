/*
 * Hosts the reminder settings fragment as a stand-alone preference screen with no header list.
 * Before the base onCreate runs, it points the launching intent at ReminderSettingsFragment and
 * adds a mode flag to that fragment's arguments. onAttachFragment keeps the attached fragment so
 * that picker results arriving in onActivityResult can be handed to its applyReminderValue. Denied
 * results for two permission request codes, and any successful result with another request code,
 * close the screen.
 */
package com.android.calendar.preference;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.samsung.android.calendar.R;

import java.util.List;

import app.log.LogUtil;

import app.permission2.PermissionHelper;

public class ReminderSettingsActivity extends PreferenceActivity {

    /**
     * Set in onAttachFragment; while it is null, picker results are ignored.
     */
    public Fragment reminderFragment;

    @Override
    public boolean isValidFragment (String fragmentName) {
        boolean isValidFragment = false;
        if (!TextUtils.isEmpty(fragmentName)) {
            if (fragmentName.endsWith(ReminderSettingsFragment.class.getName())) {
                isValidFragment = true;
            }
        }
        return isValidFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked, so only an
        // OK result can reach finish() below.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ListPreference.REQUEST_CODE) {
            if (data != null && reminderFragment != null
                    && reminderFragment instanceof ReminderSettingsFragment) {
                final ReminderSettingsFragment settingsFragment = (ReminderSettingsFragment)reminderFragment;
                final String key = data.getStringExtra("key");
                final String value = data.getStringExtra("value");
                // The key and value extras are read now but applied on a later main-thread
                // message, after this callback returns; keys other than the two reminder keys are
                // ignored.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if ("preferences_default_reminder".equals(key)) {
                            settingsFragment.applyReminderValue(ReminderSettingsActivity.this, value, false);
                        } else if ("preferences_default_reminder_allday".equals(key)) {
                            settingsFragment.applyReminderValue(ReminderSettingsActivity.this, value, true);
                        }
                    }
                });
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // do nothing
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ReminderSettingsFragment) {
            reminderFragment = fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // These extras must be in place before super.onCreate, which reads them to show the named
        // fragment directly; set afterwards, the fragment would not open.
        intent.putExtra(":android:show_fragment",
                ReminderSettingsFragment.class.getName());
        Bundle extras = intent.getBundleExtra(":android:show_fragment_args");
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean("key_default_reminder_mode", true);
        intent.putExtra(":android:show_fragment_args", extras);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.default_window_background_color));

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.preferences_default_reminder_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back; an IllegalStateException from back navigation, for example
            // after state was saved, is logged instead of crashing the screen.
            try {
                onBackPressed();
            } catch (IllegalStateException e) {
                LogUtil.error("Calendar$ReminderSettingsActivity", "Unknown IllegalStateException");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 1 and 13 close the screen unless every requested permission was granted;
        // other codes change nothing.
        boolean isGranted = PermissionHelper.allGranted(grantResults);
        switch(requestCode) {
            case 1:
            if (!isGranted) {
                finish();
            }
            break;
            case 13:
            if (!isGranted) {
                finish();
            }
            break;
            default:
            break;
        }
    }
}
