/*
 * Hosts an InvitationFragment for one event inside a simple frame layout with an up-enabled action
 * bar. The fragment is built from the event id and the start and end times in the launching
 * intent. The home button records an analytics event and goes back, and a denied result for
 * permission request code 1 closes the activity.
 */
package com.android.calendar.event.invitation.detail;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.MenuItem;

import com.android.calendar.DisplayUtils;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.event.EventActivityHelper;
import com.samsung.android.calendar.R;

public class InvitationActivity extends Activity
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    private boolean hasResumed = false;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        Intent intent = getIntent();
        // A missing id gives -1, and missing times fall back to the current time, so begin and end
        // can be equal.
        long eventId = intent.getLongExtra("event_Id", -1);
        long begin = intent.getLongExtra(
                "start_time", System.currentTimeMillis());
        long end = intent.getLongExtra(
                "end_time", System.currentTimeMillis());

        EventActivityHelper.setupWindow(this, true);
        EventActivityHelper.setupActionBar(this, getActionBar());
        setContentView(R.layout.edit_simple_frame_layout);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Reuses a fragment already registered under the tag, such as one restored after
        // recreation, instead of creating a second one.
        InvitationFragment fragment = (InvitationFragment) fm.findFragmentByTag("InvitationFragment");
        if (fragment == null) {
            fragment = InvitationFragment.newInstance(eventId, begin, end);
        }
        ft.replace(R.id.main_frame, fragment, "InvitationFragment");
        ft.show(fragment);
        ft.commit();

        AnalyticsTracker.trackScreen("101");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because onCreate already set up the action bar. Later
        // resumes redo it, and only on tablets.
        if (hasResumed && DisplayUtils.isTablet(this)) {
            EventActivityHelper.setupActionBar(this, getActionBar());
        }
        hasResumed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent("101",
                    "1111");
            onBackPressed();
        }
        // Home still falls through to the superclass result after the back press.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array comes from an interrupted request, which carries no decision, so it is
        // ignored.
        if (permissions.length <= 0) {
            return;
        }

        boolean allGranted = PermissionUtils.allGranted(grantResults);

        switch (requestCode) {
            case 1:
                if (!allGranted) {
                    finish();
                    return;
                }
        }
    }
}
