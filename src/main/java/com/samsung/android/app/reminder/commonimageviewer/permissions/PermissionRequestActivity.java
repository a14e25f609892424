package com.samsung.android.app.reminder.commonimageviewer.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;

/**
 * Asks for the permissions PermissionsChecker hands it ("permissions", "requestCode") when its
 * caller is no screen, and sends the answer to the caller's "resultReceiver": the refused
 * permissions under "rejectedList", those the system will not ask for again under "neverAskList".
 */
public class PermissionRequestActivity extends Activity {
    private ResultReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");
        receiver = getIntent().getParcelableExtra("resultReceiver");
        if (permissions == null || permissions.isEmpty() || receiver == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions.toArray(new String[0]), getIntent().getIntExtra("requestCode", 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> rejected = new ArrayList<>();
        ArrayList<String> neverAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            rejected.add(permissions[i]);
            if (!shouldShowRequestPermissionRationale(permissions[i])) {
                neverAsk.add(permissions[i]);
            }
        }
        Bundle result = new Bundle();
        result.putStringArrayList("rejectedList", rejected);
        result.putStringArrayList("neverAskList", neverAsk);
        receiver.send(requestCode, result);
        finish();
    }
}
