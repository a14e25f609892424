/*
 * Hosts an iCalendar list screen. On a fresh start it puts an ICalendarListFragment into the
 * container with that id, and it logs screen, back and home events to analytics under screen id
 * "090". Permission results with request code 1 are posted to EventBus subscribers; any other code
 * is logged and the activity finishes.
 */
package com.android.calendar.icalendar.view.listview;

import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.MenuItem;

import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.core.activity.base.BaseActivity;
import com.android.calendar.core.event.PermissionResultEvent;
import qs.Logger;

import org.greenrobot.eventbus.EventBus;

public final class ICalendarListActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String logTag = Logger.makeTag("ICalendarListActivity");

    @Override
    protected void onCreate(Bundle arg2) {
        super.onCreate(arg2);
        // Runs only when there is no saved state, because after recreation the fragment manager
        // restores the fragment itself, and replacing it again would build a second instance.
        if(arg2 == null) {
            this.getFragmentManager().beginTransaction().replace(16908290, new ICalendarListFragment(), "fragment").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreen("090");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.logEvent("090", "1111");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button logs the same event as a back press, and the base class still
            // handles the item.
            AnalyticsTracker.logEvent("090", "1111");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int arg4, String[] arg5, int[] arg6) {
        switch(arg4) {
            case 1: {
                // Hand the permission result over to the event subscribers
                EventBus.getDefault().post(new PermissionResultEvent(arg4, arg5, arg6));
                return;
            }
            // Any request code other than 1 is treated as invalid, so it is logged and the screen
            // closes instead of waiting for a result no one will post.
            default: {
                Logger.error("ICalendar", ICalendarListActivity.logTag + "Invalid permission request code. : " + arg4);
                this.finish();
            }
        }
    }
}
