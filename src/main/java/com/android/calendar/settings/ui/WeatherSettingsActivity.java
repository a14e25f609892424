/*
 * Hosts the weather settings fragment and re-checks its preconditions on every resume. The screen
 * closes when CalendarSettingsChecker reports it unavailable. Missing calendar permissions are
 * requested; a denial closes the screen, and a grant broadcasts the permission-status action
 * through WidgetIntentLauncher. Up navigation goes through onBackPressed and sends an analytics
 * event.
 */
package com.android.calendar.settings.ui;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.MenuItem;

import com.android.calendar.check.CalendarSettingsChecker;
import com.android.calendar.common.bixby.ActionBarBaseActivity;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.permission.group.calendar.CalendarPermissionGroup;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.framework.display.DisplayHelper;
import qs.Logger;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;

public class WeatherSettingsActivity extends ActionBarBaseActivity {
    @Override
    protected BixbyApi.InterimStateListener getInterimStateListener() {
        return new WeatherInterimListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            setTitle(R.string.preferences_weather);
            actionBar.setTitle(R.string.preferences_weather);
        }

        DisplayHelper.apply(this);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        WeatherSettingsFragment fragment = new WeatherSettingsFragment();
        // Each creation commits a new fragment that replaces whatever is in android.R.id.content,
        // including on re-creation.
        ft.replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int itemId = item.getItemId();
        switch (itemId) {
        case android.R.id.home:
            try {
                // Up is routed through onBackPressed. An IllegalStateException from it is logged,
                // and the analytics event still fires.
                onBackPressed();
            } catch (IllegalStateException e) {
                Logger.error("WeatherSettingsActivity", "Unknown IllegalStateException");
            }

            AnalyticsTracker.trackEvent("021", "1111");
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // finish() does not end onResume, so the permission check and screen tracking below still
        // run afterwards.
        if (!CalendarSettingsChecker.isAvailable(this, true)) {
            finish();
        }

        // Request code 1 ties this to the matching case in onRequestPermissionsResult. The screen
        // is tracked whether or not permission is held.
        if (!PermissionUtils.hasPermissions(this, CalendarPermissionGroup.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this,
                    CalendarPermissionGroup.PERMISSIONS, 1);
        }

        AnalyticsTracker.trackScreen("021");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        boolean permissionGranted = PermissionUtils.isGranted(grantResults);

        // Only request code 1 is acted on; every other code is ignored.
        switch (requestCode) {
        case 1:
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
}
