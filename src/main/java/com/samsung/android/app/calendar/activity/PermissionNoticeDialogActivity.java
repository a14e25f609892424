/*
 * Shows a permission notice as an AlertDialog on top of this activity and ends the activity when
 * onFinished is called. onCreate builds the dialog with a custom view, an OK button, a cancel
 * listener and a key listener, shows it and keeps it in the dialog field. onDestroy dismisses the
 * dialog if it is still showing and clears the field.
 */
package com.samsung.android.app.calendar.activity;

import listener.CancelListener;
import listener.OkClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import callback.DialogCallback;

import com.samsung.android.calendar.R;
import com.samsung.android.rubin.sdk.module.fence.a_2;

import res.StringResources;

public class PermissionNoticeDialogActivity extends AppCompatActivity {
    public static final int NONE_VALUE = 0;
    public AlertDialog dialog;

    /**
     * The dialog is hidden before finish(), so it leaves the screen at once rather than waiting
     * for the activity to be torn down.
     */
    public final void onFinished(boolean finished) {
        a_2.logInfo("onFinished ", "PermissionNoticeDialogActivity", finished);
        AlertDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.hide();
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context applicationContext = getApplicationContext();
        // The view is inflated with the application context. If that context is null, the dialog
        // has no custom view and shows only its title and button.
        View inflate = applicationContext != null ? View.inflate(applicationContext, R.layout.layout_permission_notice_dialog, null) : null;
        OkClickListener okListener = new OkClickListener(this, 4);
        CancelListener cancelListener = new CancelListener(this, 2);
        // ContextThemeWrapper applies Style_Dialog_Alert to the dialog alone, not to the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Style_Dialog_Alert));
        builder.setCancelable(true);
        builder.setTitle(getResources().getString(StringResources.permission_notice_title));
        builder.setPositiveButton(StringResources.ok, okListener);
        builder.setCancelable(true);
        builder.setOnCancelListener(cancelListener);
        if (inflate != null) {
            builder.setView(inflate);
        }
        builder.setOnKeyListener(new DialogCallback(9));
        AlertDialog alertDialog = builder.create();
        // A touch outside the dialog cancels it, which reaches cancelListener in the same way a
        // back cancel does.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The field is set only after show(), and onFinished and onDestroy both check it for null.
        this.dialog = alertDialog;
    }

    @Override
    public final void onDestroy() {
        AlertDialog currentDialog = this.dialog;
        // dismiss() is called only while the dialog is showing. The field is cleared in every
        // case, so the dialog is not referenced after destroy.
        if (currentDialog != null && currentDialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        super.onDestroy();
    }
}
