/*
 * Hosts the notification settings fragment and titles the screen with either the app's label or a
 * fixed title, depending on the launching intent. Ringtone-picker results go through
 * RingtoneSettingsHelper, and the fragment is updated only when the helper applies them. Two
 * permission request codes are handled. onDestroy releases the helper before the base class tears
 * down.
 */
package com.android.calendar.settings.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.android.calendar.AppConfig;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.utils.AnalyticsTracker;
import qs.Logger;
import com.android.calendar.settings.helper.AlertSettingsHelper;
import com.android.calendar.settings.helper.RingtoneSettingsHelper;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;

public class NotificationSettingActivity extends BixbyActivity {
    /**
     * Created in onCreate; onActivityResult and onRequestPermissionsResult use it later.
     */
    private NotificationSettingFragment notificationFragment;

    @Override
    protected BixbyApi.InterimStateListener createInterimStateListener() {
        return new NotificationInterimListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra defaults to true, so an intent without it gets the app-label title.
        boolean isSoundFromSetting = getIntent().getBooleanExtra(
                "key_sound_from_setting", true);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            String title;

            if (isSoundFromSetting) {
                String appName = getAppLabel(this, getPackageName());
                // A null or empty label, as when the lookup fails, falls back to
                // R.string.app_label. The chosen name is placed into the calendar_notifications
                // format string.
                String shortAppName = TextUtils.isEmpty(appName) ? getString(R.string.app_label) : appName;
                title = String.format(getString(R.string.calendar_notifications), shortAppName);
            } else {
                title = getString(R.string.preferences_event_notification_title);
            }

            setTitle(title);
            actionBar.setTitle(title);
        }


        notificationFragment = new NotificationSettingFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, notificationFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("023");
    }

    @Override
    protected void onDestroy() {
        RingtoneSettingsHelper.release((Context) this);
        super.onDestroy();
    }

    /**
     * Returns the package's display label, or null when there is no PackageManager or the lookup
     * throws. Any exception is logged and swallowed.
     */
    private String getAppLabel(Context context, String packageName) {
        ApplicationInfo appInfo = null;
        String appLabel = null;

        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager != null) {
                appInfo = packageManager.getApplicationInfo(packageName, 0);
            }
        } catch (Exception e) {
            Logger.info("NotificationSettingActivity", "Exception occur ApplicationInfo is null");
        }
        if (appInfo != null) {
            appLabel = (String) packageManager.getApplicationLabel(appInfo);
            Logger.info("NotificationSettingActivity", "ApplicationInfo is not null. get appName = " + appLabel);
        }

        return appLabel;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int itemId = item.getItemId();
        switch (itemId) {
        case android.R.id.home:
            // An IllegalStateException from finish() is only logged, and the analytics event is
            // sent regardless.
            try {
                finish();
            } catch (IllegalStateException e) {
                Logger.error("NotificationSettingActivity", "Unknown IllegalStateException");
            }
            AnalyticsTracker.trackEvent("023", "1111");
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1003 carries the ringtone picker's result, read from the standard
        // RingtoneManager picked-URI extra. The fragment is updated only if applyRingtone returns
        // true. Other codes and a null intent do nothing.
        if (requestCode == 1003) {
            if (data != null) {
                Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                if (RingtoneSettingsHelper.getInstance((Context) this).applyRingtone(this, uri)) {
                    notificationFragment.updateRingtone(uri);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        boolean permissionGranted = PermissionUtils.isGranted(grantResults);

        switch (requestCode) {
        // Request 1: a denial closes the screen, and a grant broadcasts the permission-status
        // action.
        case 1:
            if (!permissionGranted) {
                finish();
            } else {
                WidgetIntentLauncher.sendBroadcast(this,
                        "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED");
            }
            break;
        // Request 13: a grant is forwarded to the fragment if it exists. A denial while the stored
        // ringtone preference (default "default") counts as custom calls updateRingtoneState with
        // false.
        case 13:
            if (permissionGranted) {
                if (notificationFragment != null) {
                    notificationFragment.onPermissionGranted();
                }
            } else if (AlertSettingsHelper.isCustomRingtone(AppConfig.getStringPreference(this,
                    "preferences_alerts_ringtone", "default"))) {
                AlertSettingsHelper.updateRingtoneState(this, false);
            }
            break;
        default:
            break;
        }
    }
}
