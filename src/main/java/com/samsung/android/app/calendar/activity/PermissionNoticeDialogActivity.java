package com.samsung.android.app.calendar.activity;

import listener.CancelListener;
import listener.OkClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.k_2;
import androidx.appcompat.app.o_2;
import androidx.appcompat.app.p_2;
import androidx.appcompat.app.s_2;

import callback.DialogCallback;

import com.samsung.android.calendar.R;
import com.samsung.android.rubin.sdk.module.fence.a_2;

import res.StringResources;

/**
 * Shows the permission notice as an alert dialog. The activity sets no content view of its own.
 */
public class PermissionNoticeDialogActivity extends s_2 {
    public static final int NONE_VALUE = 0;
    public p_2 dialog;

    public final void onFinished(boolean finished) {
        a_2.w("onFinished ", "PermissionNoticeDialogActivity", finished);
        p_2 currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.hide();
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context applicationContext = getApplicationContext();
        // The body is inflated from the application context. With no application context, the
        // dialog is shown without a body.
        View inflate = applicationContext != null ? View.inflate(applicationContext, R.layout.layout_permission_notice_dialog, null) : null;
        OkClickListener okListener = new OkClickListener(this, 4);
        CancelListener cancelListener = new CancelListener(this, 2);
        o_2 builder = new o_2(new ContextThemeWrapper(this, R.style.Style_Dialog_Alert));
        k_2 params = (k_2) builder.p;
        params.m = true;
        params.d = getResources().getString(StringResources.permission_notice_title);
        builder.j(StringResources.ok, okListener);
        params.m = true;
        params.n = cancelListener;
        if (inflate != null) {
            builder.m(inflate);
        }
        params.p = new DialogCallback(9);
        p_2 alertDialog = builder.b();
        // Touching outside the dialog cancels it.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        this.dialog = alertDialog;
    }

    @Override
    public final void onDestroy() {
        p_2 currentDialog = this.dialog;
        // A dialog left showing when its activity is destroyed leaks its window. So it is
        // dismissed, and the reference dropped, before super.onDestroy.
        if (currentDialog != null && currentDialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        super.onDestroy();
    }
}
