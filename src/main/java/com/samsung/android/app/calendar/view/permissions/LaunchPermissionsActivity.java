/*
 * Gate in front of DetailActivity for READ_CALENDAR access. onCreate asks PermissionsChecker: a
 * true result shows a dialog that points to this app's system settings page, otherwise the system
 * permission prompt is requested. onRequestPermissionsResult and onStart each forward the
 * launching intent to DetailActivity when PermissionsHelper reports the permission granted, then
 * finish, so this screen does not stay behind the detail screen. Dismissing the dialog or pressing
 * its cancel button also finishes the activity.
 */
package com.samsung.android.app.calendar.view.permissions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.calendar.view.detail.DetailActivity;
import com.samsung.android.calendar.R;

import c5.PermissionsChecker;

import v4.PermissionsHelper;

import qs.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchPermissionsActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "LaunchPermissionsActivity";
    /**
     * Read by onStart; onCreate builds its own array holding the same single permission.
     */
    private final String[] permissions = {"android.permission.READ_CALENDAR"};

    /**
     * Inflates the custom layout, wires its buttons and permission-group display, and returns the
     * dialog without showing it, so the caller must call show().
     */
    private final AlertDialog buildPermissionsDialog() {
        View permissionsView = LayoutInflater.from(this).inflate(R.layout.calendar_permissions_dialog, null, false);
        Intrinsics.checkNotNullExpressionValue(permissionsView, "from(this).inflate(R.lay\u2026sions_dialog,null, false)");
        // Each lookup is null-checked before the casts below, so a layout missing one of these ids
        // throws here.
        View findViewById = permissionsView.findViewById(R.id.body_message);
        Intrinsics.checkNotNullExpressionValue(findViewById, "permissionsView.findViewById(R.id.body_message)");
        View findViewById2 = permissionsView.findViewById(R.id.settings_button);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "permissionsView.findViewById(R.id.settings_button)");
        View findViewById3 = permissionsView.findViewById(R.id.cancel_button);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "permissionsView.findViewById(R.id.cancel_button)");
        View findViewById4 = permissionsView.findViewById(R.id.permission_label);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "permissionsView.findView\u2026Id(R.id.permission_label)");
        View findViewById5 = permissionsView.findViewById(R.id.permission_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "permissionsView.findViewById(R.id.permission_icon)");
        TextView bodyMessage = (TextView) findViewById;
        Button acceptButton = (Button) findViewById2;
        Button cancelButton = (Button) findViewById3;
        TextView permissionLabel = (TextView) findViewById4;
        ImageView permissionIcon = (ImageView) findViewById5;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
        builder.setView(permissionsView);
        // The back key may cancel the dialog, which also dismisses it and so reaches the dismiss
        // listener that finishes the activity.
        builder.setCancelable(true);
        final LaunchPermissionsActivity launchPermissionsActivity = this;
        builder.setOnDismissListener(dialogInterface -> onDialogDismiss(launchPermissionsActivity, dialogInterface));
        AlertDialog create = builder.create();
        Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
        // Outside touches do not cancel the dialog, unlike the back key allowed above.
        create.setCanceledOnTouchOutside(false);
        // The app name is formatted into the message that directs the user to settings.
        bodyMessage.setText(getString(R.string.go_to_setting_to_get_permission, getString(R.string.app_name)));
        acceptButton.setOnClickListener(view -> onSettingsClicked(launchPermissionsActivity, view));
        cancelButton.setOnClickListener(view -> onCancelClicked(launchPermissionsActivity, view));
        // Label and icon are taken from the system calendar permission group, with an app drawable
        // as the icon fallback.
        bindPermissionGroup("android.permission-group.CALENDAR", permissionLabel, permissionIcon);
        return create;
    }

    /**
     * Runs on any dismissal, including a back-key cancel, so closing the dialog always ends the
     * activity.
     */
    private static final void onDialogDismiss(LaunchPermissionsActivity this$0, DialogInterface it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Opens settings without dismissing the dialog or finishing; when the user comes back, onStart
     * checks the grant again and forwards if it is now present.
     */
    private static final void onSettingsClicked(LaunchPermissionsActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.openAppSettings();
    }

    /**
     * Finishes the activity directly instead of dismissing the dialog first.
     */
    private static final void onCancelClicked(LaunchPermissionsActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Reuses the incoming intent so its extras and data reach DetailActivity.
     * FLAG_ACTIVITY_NEW_TASK is cleared so the detail screen is not asked to start a new task.
     */
    private final void launchDetailActivity() {
        Intent intent = getIntent();
        intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getApplicationContext(), DetailActivity.class);
        startActivity(intent);
    }

    private final void openAppSettings() {
        // The package: URI selects this app's own entry in the system app details screen.
        startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName())));
    }

    private final void bindPermissionGroup(String permissionGroupName, TextView permissionLabel, ImageView permissionIcon) {
        try {
            // Throws NameNotFoundException if the device has no such group; the catch then leaves
            // label and icon as the layout set them.
            PermissionGroupInfo permGroupInfo = getPackageManager().getPermissionGroupInfo(permissionGroupName, PackageManager.GET_META_DATA);
            Intrinsics.checkNotNullExpressionValue(permGroupInfo, "packageManager.getPermis\u2026ageManager.GET_META_DATA)");
            permissionLabel.setText(permGroupInfo.loadLabel(getPackageManager()));
            Drawable loadIcon = null;
            // A resource id of 0 means the group provides no icon, so ic_calender is used instead.
            if (permGroupInfo.icon != 0) {
                loadIcon = getDrawable(permGroupInfo.icon);
            } else {
                Logger.d(TAG, "No permission icon is provided, so set default icon");
                loadIcon = getDrawable(R.drawable.ic_calender);
            }
            permissionIcon.setImageDrawable(loadIcon);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed; the dialog is still returned and shown without the
            // group details.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate()");
        String[] permission = {"android.permission.READ_CALENDAR"};
        if (PermissionsChecker.hasPermissions(getApplicationContext(), permission)) {
            Dialog dialog = buildPermissionsDialog();
            // A freshly built dialog is not yet showing, so show() runs here; both branches return
            // before the permission request.
            if (!dialog.isShowing()) {
                dialog.show();
                return;
            }
            return;
        }
        // Request code 0 is passed, but onRequestPermissionsResult does not inspect the code.
        requestPermissions(permission, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions2, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions2, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions2, grantResults);
        // Checks the permissions array reported back by the system, not the field; the activity
        // finishes whether or not access was granted.
        if (PermissionsHelper.isGranted(this, permissions2)) {
            launchDetailActivity();
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart()");
        // onStart runs after onCreate and again on each return to the foreground, for example back
        // from settings, so a grant made there forwards straight to the detail screen.
        if (PermissionsHelper.isGranted(this, this.permissions)) {
            launchDetailActivity();
            finish();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
