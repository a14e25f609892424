/*
 * Hosts the calendar-management screen. onCreate chooses the expandable or the simple frame layout
 * and registers a receiver that finishes the activity when the emergency state changes. Each
 * resume rechecks calendar permissions: with them the ManageCalendarFragment is added once; if
 * they are blocked, a dialog that finishes on click is shown; otherwise they are requested with
 * code 1, and the result either closes the screen or shows the fragment and notifies widgets. With
 * the expandable layout, side padding is reapplied on fragment display, configuration changes and
 * multi-window changes.
 */
package com.android.calendar.managecalendar;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.android.calendar.Feature;
import com.android.calendar.PopupManager;
import com.android.calendar.AppConfig;
import com.android.calendar.common.base.CommonBaseActivity;
import com.android.calendar.common.base.LogUtil;
import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.dialog.PermissionDialog;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.ScreenUtils;
import com.android.calendar.core.ui.ActivitySetup;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;

public class ManageCalendarActivity extends CommonBaseActivity {
    /**
     * Kept so that a dialog already on screen is not shown a second time on a later resume.
     */
    private DialogFragment permissionDialog;
    private PopupManager calendarSettings;
    /**
     * Set once in onCreate; it picks the layout and decides whether applyWindowPadding runs.
     */
    private boolean useExpandableLayout = false;
    /**
     * Lets onDestroy unregister only after a registration, and only once.
     */
    private boolean receiverRegistered = false;

    private final BroadcastReceiver emergencyStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.samsung.intent.action.EMERGENCY_STATE_CHANGED".equals(intent.getAction())) {
                ManageCalendarActivity.this.finish();
            }
        }
    };

    @Override
    protected BixbyApi.InterimStateListener getInterimStateListener() {
        return new ManageCalendarStateListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setContentView, because it picks the layout that is inflated.
        this.useExpandableLayout = Feature.isExpandableLayout(this);
        setContentView(this.useExpandableLayout ? R.layout.select_calendars_expandable_layout : R.layout.simple_frame_layout);
        this.calendarSettings = PopupManager.getInstance(this);
        AppConfig.refresh(this);
        ActivitySetup.apply(this);
        registerEmergencyReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a permission granted in system settings takes effect as soon
        // as the user returns.
        checkPermissions();
        LogUtil.onScreenShown(new String[]{"CalendarList"});
    }

    @Override
    protected void onPause() {
        LogUtil.onScreenHidden(new String[]{"CalendarList"});
        super.onPause();
    }

    private void checkPermissions() {
        boolean hasPermission = PermissionUtils.hasPermissions(getBaseContext(), PermissionConstants.Required.CalendarPermission.PERMISSIONS);

        // The required set is checked first. When it is missing and blocked, the dialog is shown.
        // Otherwise the requested group is asked for with code 1, the code
        // onRequestPermissionsResult handles. If the requested group is already granted, neither
        // branch runs and nothing is shown.
        if (hasPermission) {
            calendarSettings.setPermissionGranted(hasPermission);
            showCalendarFragment();
        } else {
            if (PermissionUtils.isPermissionBlocked(getApplicationContext(), PermissionConstants.Required.CalendarPermission.PERMISSIONS)) {
                showPermissionDialog();
            } else if (!PermissionUtils.hasPermissions(this, PermissionConstants.Requested.CalendarPermissionGroup.PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PermissionConstants.Requested.CalendarPermissionGroup.PERMISSIONS, 1);
            }
        }
    }

    private void showPermissionDialog() {
        // A new dialog is built only when none exists or the last one is no longer visible; its
        // click listener finishes the activity.
        if (permissionDialog == null || !permissionDialog.isVisible()) {
            permissionDialog = PermissionDialog.create(PermissionDialog.Type.UNABLE_TO_OPEN_APP, PermissionConstants.Required.CalendarPermission.PERMISSIONS, (dialog, which) -> finish(), null, 0);
            permissionDialog.show(getFragmentManager(), "dialog_tag");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppConfig.refresh(this);
        if (this.useExpandableLayout) {
            applyWindowPadding();
        }
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(emergencyStateReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Home closes the screen and logs event "013", and returns true to mark the item as
        // consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            logHomeTap();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void logHomeTap() {
        AnalyticsTracker.logEvent("013", "1111");
    }

    private void registerEmergencyReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.intent.action.EMERGENCY_STATE_CHANGED");
        registerReceiver(emergencyStateReceiver, filter);
        receiverRegistered = true;
    }

    private void applyWindowPadding() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.root_frame);
        FrameLayout lineContainer = (FrameLayout) findViewById(R.id.line_container);
        int padding = ScreenUtils.getSidePadding(this);

        // A padding of 0 hides the line container. A padding of 48 shows it and sets 48 at the
        // start and end, while the existing top and bottom padding are kept.
        int visibility = (padding == 0) ? View.GONE : View.VISIBLE;
        lineContainer.setVisibility(visibility);
        frameLayout.setPaddingRelative(padding, frameLayout.getPaddingTop(), padding, frameLayout.getPaddingBottom());
    }

    private void showCalendarFragment() {
        // The fragment is added only when the container is empty, because this runs on every
        // resume with permission; without the check each resume would replace it with a new
        // instance.
        if (getFragmentManager().findFragmentById(R.id.main_frame) == null) {
            ManageCalendarFragment calendarFragment = ManageCalendarFragment.newInstance();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.main_frame, calendarFragment, "ManageCalendarFragment");
            transaction.show(calendarFragment);
            transaction.commit();
        }

        if (this.useExpandableLayout) {
            applyWindowPadding();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = PermissionUtils.allGranted(grantResults);

        switch (requestCode) {
            case 1:
                // A denial of any permission closes the screen. A full grant shows the fragment
                // and broadcasts the status change so widgets can update.
                if (!granted) {
                    finish();
                } else {
                    showCalendarFragment();
                    WidgetIntentLauncher.sendBroadcast(this, "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key release is consumed here and never passed to the base class; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU || super.onKeyUp(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (this.useExpandableLayout) {
            applyWindowPadding();
        }
    }
}
