/*
 * Shows the alert list for one alert type, chosen by the "alert_type" extra, as the single
 * fragment that fills the content view. Every intent, whether it starts the activity or arrives
 * through onNewIntent, goes through handleIntent. handleIntent either finishes the activity or
 * shows the matching list fragment and then, when enabled, a notice dialog. A permission result
 * with request code 1 is relayed to subscribers on the default EventBus, and any other code ends
 * the activity.
 */
package com.android.calendar.alerts.view.alertlistview.common;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;

import com.android.calendar.Feature;
import com.android.calendar.alerts.view.alertlistview.event.EventAlertListFragment;
import com.android.calendar.core.activity.base.BaseActivity;
import com.android.calendar.core.event.PermissionResultEvent;
import qs.Logger;
import com.android.calendar.core.util.ActivityUtils;
import com.android.calendar.core.util.ThemeUtils;
import com.samsung.android.calendar.R;

import org.greenrobot.eventbus.EventBus;

public class AlertListActivity extends BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = Logger.makeTag(AlertListActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeUtils.shouldUseOpenTheme(this)) {
            setTheme(R.style.CalendarTheme_WithHomeActionBar_AlertList_OpenTheme);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        ActivityUtils.prepare(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Code 1 is the only request code handled here; its result is posted as a
        // PermissionResultEvent, while any other code is logged and closes the activity.
        if (requestCode == 1) {
            EventBus.getDefault().post(new PermissionResultEvent(requestCode, permissions, grantResults));
        } else {
            Logger.error("SPlannerAlarm", TAG + "Invalid permission request code. : " + requestCode);
            finish();
        }
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        String tag = intent.getStringExtra("alert_type");

        // A finish action or a missing alert type closes the activity before any fragment is
        // touched, so showAlertFragment only ever receives a non-null tag.
        if ("com.samsung.android.calendar.FINISH_ALERT_ACTIVITY".equals(action) || tag == null) {
            finish();
            return;
        }
        showAlertFragment(tag);
        showUsmDialog();
    }

    private void showUsmDialog() {
        // The dialog appears only when the device supports ultra power saving or emergency mode
        // and the system setting "usm_setting" is nonzero, with an absent setting read as 0;
        // pressing OK finishes the activity.
        if (!(Feature.supportsUltraPowerSaving() || Feature.supportsEmergencyMode())
                || 0 == Settings.System.getInt(getBaseContext().getContentResolver(), "usm_setting", 0)) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_send_title)
                .setMessage(R.string.usm_attention_content)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();

        dialog.show();
    }

    private void showAlertFragment(String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        boolean fragmentAlreadyExist = getFragmentManager().findFragmentByTag(tag) != null;

        // When a fragment is already registered under this tag it is kept, and an
        // AlertListEvent(1) is posted to subscribers instead of replacing it.
        if (fragmentAlreadyExist) {
            EventBus.getDefault().post(new com.android.calendar.alerts.view.alertlistview.common.event.AlertListEvent(1));
            return;
        }

        // The alert type name doubles as the fragment tag, so the lookup above finds this fragment
        // on the next intent of the same type; a tag matching neither the EVENT nor the TASK type
        // name throws IllegalArgumentException.
        if (com.android.calendar.alerts.model.AlertType.EVENT.getTypeName().equals(tag)) {
            transaction.replace(android.R.id.content,
                    EventAlertListFragment.newInstance(), tag).commit();
        } else if (com.android.calendar.alerts.model.AlertType.TASK.getTypeName().equals(tag)) {
            transaction.replace(android.R.id.content,
                    com.android.calendar.alerts.view.alertlistview.task.TaskAlertListFragment.newInstance(), tag).commit();
        } else {
            throw new IllegalArgumentException("Unsupported tag : " + tag);
        }
    }

}
