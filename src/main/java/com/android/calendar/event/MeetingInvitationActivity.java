/*
 * Shows a MeetingInvitationFragment for one event, using the event id and time range from the
 * launching intent. The fragment goes into main_frame under a fixed tag, and one already held by
 * the fragment manager under that tag is reused. The Up button acts as Back, and a refused
 * permission request with code 1 closes the activity.
 */
package com.android.calendar.event;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.calendar.meeting.MeetingInvitationFragment;
import app.permission2.PermissionHelper;

import com.samsung.android.calendar.R;

public class MeetingInvitationActivity extends FragmentActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.default_window_background_color));

        Intent intent = getIntent();
        // If the extras are missing, the id is -1 and both begin and end are the current time,
        // giving a zero-length range.
        long eventId = intent.getLongExtra("event_Id", -1);
        long beginTime = intent.getLongExtra("start_time", System.currentTimeMillis());
        long endTime = intent.getLongExtra("end_time", System.currentTimeMillis());

        setContentView(R.layout.simple_frame_layout);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String TAG_MEETING_INVITATION_FRAGMENT = "Calendar$MeetingInvitationFragment";
        MeetingInvitationFragment fragment = (MeetingInvitationFragment)
                getSupportFragmentManager().findFragmentByTag(TAG_MEETING_INVITATION_FRAGMENT);
        // After recreation the fragment manager may already hold the fragment under this tag, so a
        // new one is made only when none is found.
        if (fragment == null) {
            fragment = MeetingInvitationFragment.newInstance(eventId, beginTime,
                    endTime, false);
        }
        ft.replace(R.id.main_frame, fragment, TAG_MEETING_INVITATION_FRAGMENT);
        ft.show(fragment);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions array is empty when the request was cancelled; that case is ignored
        // rather than treated as a denial.
        if (permissions.length <= 0) {
            return;
        }
        boolean granted = PermissionHelper.allGranted(grantResults);
        // Only request code 1 closes the activity when any permission is refused; other codes fall
        // through with no effect.
        if (requestCode == 1 && !granted) {
            finish();
        }
    }
}
