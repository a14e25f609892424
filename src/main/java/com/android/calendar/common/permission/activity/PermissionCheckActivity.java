/*
 * Runs a runtime permission request on behalf of other code and reports back over the default
 * EventBus. The permissions and request code come from the launching intent, and onNewIntent
 * repeats the request with each new intent. While the request is up, onStop and onStart post a
 * PermissionStateEvent when the activity moves to or returns from the background. Once the user
 * answers, the results are split into granted and denied lists, the activity finishes without
 * animation, and a PermissionResultEvent follows.
 */
package com.android.calendar.common.permission.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;

import com.android.calendar.common.permission.event.PermissionResultEvent;
import com.android.calendar.common.permission.event.PermissionStateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PermissionCheckActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * True between an onStop that was not part of finishing and the next onStart.
     */
    private boolean mInBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestPermissions(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.mInBackground) {
            this.mInBackground = false;
            EventBus.getDefault()
                .post(
                        new PermissionStateEvent(getIntent().getIntExtra("key_request_code", 0),
                                this.mInBackground));
        }
    }

    @Override
    protected void onStop() {
        // A stop during finishing is not reported, so the result path does not also post a
        // background event.
        if (!isFinishing()) {
            this.mInBackground = true;
            EventBus.getDefault()
                .post(
                        new PermissionStateEvent(getIntent().getIntExtra("key_request_code", 0),
                                this.mInBackground));
        }
        super.onStop();
    }

    private void requestPermissions(Intent intent) {
        ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("key_permissions"),
                intent.getIntExtra("key_request_code", 0));
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> granted = new ArrayList<String>();
        ArrayList<String> denied = new ArrayList<String>();
        // permissions and grantResults are read index by index; an empty result array gives two
        // empty lists.
        for (int i = 0; i < grantResults.length; i++) {
            // Every value other than PERMISSION_GRANTED counts as denied.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        finish();
        overridePendingTransition(0, 0);
        final ArrayList<String> allowed = granted;
        final ArrayList<String> denieds = denied;
        // The result event is posted on a later pass of the main looper, after finish() has been
        // issued, so subscribers receive it once this activity is already closing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault()
                    .post(new PermissionResultEvent(requestCode, allowed, denieds));
            }
        });
    }
}
