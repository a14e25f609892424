/*
 * Hosts the settings screen: it places SettingsFragment in the content area and checks calendar
 * permissions on every resume. When the permissions are permanently denied it shows a dialog whose
 * action closes the screen; otherwise it requests them when no request is pending. A denial in the
 * system prompt finishes the activity. The permissionRequested flag is kept in the saved instance
 * state. The activity also stores a time zone returned under the SELECT_TIMEZONE request code and
 * supplies a settings-specific interim state listener to its base activity.
 */
package com.android.calendar.settings.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.MenuItem;

import com.android.calendar.PopupManager;
import qs.Logger;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.definition.RequiredPermissions;
import com.android.calendar.common.permission.definition.RuntimePermissions;
import com.android.calendar.common.permission.dialog.PermissionDialog;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.EventLogger;
import com.android.calendar.common.utils.TimeFormatter;
import com.android.calendar.settings.prefs.SettingsPrefs;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;

public class CalendarSettingsActivity extends BixbyActivity {
    private static final String TAG = "CalendarSettingsActivity";
    private static final int PERMISSION_REQUEST_READ_CALENDAR_DATA = 1;
    /**
     * The request code matched in onActivityResult for a returned time zone.
     */
    private static final int SELECT_TIMEZONE = 306;
    private static final String DIALOG_TAG = "dialog_tag";
    /**
     * Set when a request is sent and cleared when its result arrives. While it is set,
     * checkPermission sends no further request, and it survives recreation through the saved
     * state.
     */
    private boolean permissionRequested = false;
    private PopupManager permissionManager;
    private DialogFragment permissionDialog;

    @Override
    protected BixbyApi.InterimStateListener createInterimStateListener() {
        return new SettingsInterimStateListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissionManager = PopupManager.getInstance(this);
        if (null != savedInstanceState) {
            permissionRequested = savedInstanceState.getBoolean("key_permission_checked_setting");
        }

        if (getActionBar() != null) {
            setTitle(R.string.preferences_title);
        }

        // replace, not add, so that on recreation the restored fragment is swapped out instead of
        // a second fragment being stacked on top of it.
        getFragmentManager()
                // Display the fragment as the main content.
                .beginTransaction()
                .replace(android.R.id.content,
                        new SettingsFragment())
                .commit();

        // Logging Enter Setting
        EventLogger.log(this, "SEEN", "Setting_enter");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed can throw IllegalStateException. It is logged, and the analytics
                // event is still sent.
                try {
                    onBackPressed();
                } catch (IllegalStateException e) {
                    Logger.error(TAG, "Unknown IllegalStateException");
                }

                AnalyticsTracker.logEvent("020", "1111");
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();

        checkPermission();
        AnalyticsTracker.logScreen("020");
    }

    private void checkPermission() {

        // There are three cases. If granted, the result is recorded on PopupManager. If
        // permanently denied, the dialog is shown. Otherwise a request is sent, but only if none
        // is pending.
        boolean permissionGranted = PermissionUtils
                .hasPermissions(getBaseContext(), RequiredPermissions.CalendarPermission.PERMISSIONS);

        if (permissionGranted) {
            permissionManager.setPermissionGranted(permissionGranted);
        } else if (PermissionUtils
                .isPermanentlyDenied(getApplicationContext(), RequiredPermissions.CalendarPermission.PERMISSIONS)) {
            showPermissionDialog();
        } else {
            if (!permissionRequested) {
                ActivityCompat.requestPermissions(this,
                        RuntimePermissions.CalendarPermissionGroup.PERMISSIONS,
                        PERMISSION_REQUEST_READ_CALENDAR_DATA);
                permissionRequested = true;
            }
        }
    }

    private void showPermissionDialog() {
        // Prevents a second dialog from being stacked on each resume while one is visible. The
        // dialog's action finishes the activity.
        if (permissionDialog == null || !permissionDialog.isVisible()) {
            permissionDialog = PermissionDialog.create(PermissionDialog.Type.UNABLE_TO_OPEN_APP,
                    RequiredPermissions.CalendarPermission.PERMISSIONS,
                    (dialog, which) -> finish()
                    , null
                    , 0);

            permissionDialog.show(getFragmentManager(), DIALOG_TAG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the time zone request that carries data is used. The zone is added
        // to TimeFormatter and saved as the home time zone.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_TIMEZONE
                && data != null) {

            String timezone = data.getStringExtra("timezone");
            TimeFormatter.addTimezone(getBaseContext(), timezone);

            // Save the changed timezone
            SettingsPrefs.putString(this,
                    "preferences_home_tz", timezone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Cleared before the result is examined, so a later resume may ask again.
        permissionRequested = false;
        boolean permissionResultOk = PermissionUtils.isGranted(grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_READ_CALENDAR_DATA:
                // A grant sends the permission-status-changed action through WidgetIntentLauncher,
                // and a denial closes the settings screen.
                if (permissionResultOk) {
                    WidgetIntentLauncher.sendAction(this,
                            "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED");
                } else {
                    finish();
                }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, so a pending request is not repeated after the
        // activity is recreated.
        outState.putBoolean("key_permission_checked_setting",
                permissionRequested);
    }
}
