/*
 * Decides where a handwriting tap from a widget leads and finishes at once, showing no screen of
 * its own. Unsupported launchers get the plain detail view for the selected time. Cover-only
 * devices get a toast plus a broadcast to hide the handwriting icon. All other cases open the
 * detail view in pen drawing mode, and each launched intent or broadcast carries appWidgetId.
 */
package com.samsung.android.app.calendar.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.calendar.R;

import toast.ToastHelper;

import actions.ConsumerAction;

import devicetype.DeviceTypeUtils;

import countdown.WidgetChecks;

import intents.SettingIntents;

import common.MotionUtils;

public class HandwritingCheckerActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public int appWidgetId;

    public HandwritingCheckerActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotionUtils.findMotionTarget(this).ifPresent(new ConsumerAction(27));
        Intent intent = getIntent();
        // A null intent or missing extra gives widget id 0, which is still forwarded unchanged.
        appWidgetId = intent != null ? intent.getIntExtra("appWidgetId", 0) : 0;
        if (!WidgetChecks.isLauncherSupported(this)) {
            long selectedTimeMillis = getIntent().getLongExtra("extra_selected_millis", -1L);
            Intent detailIntent = SettingIntents.createDetailIntent(selectedTimeMillis, this);
            // NEW_TASK with CLEAR_TASK starts the detail screen in a fresh task, removing any
            // activities already in it.
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            detailIntent.putExtra("appWidgetId", appWidgetId);
            startActivity(detailIntent);
            finish();
        } else if (DeviceTypeUtils.isCoverOnly(this)) {
            ToastHelper.showToast(this, getResources()
                    .getString(R.string.cant_write_on_cover_screen));
            Intent intentToHideHandwritingIcon = new Intent(
                    "com.samsung.android.calendar.ACTION_HIDE_HANDWRITING_ICON");
            intentToHideHandwritingIcon.setPackage("com.samsung.android.calendar");
            intentToHideHandwritingIcon.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentToHideHandwritingIcon.putExtra("appWidgetId", appWidgetId);
            sendBroadcast(intentToHideHandwritingIcon);
            finish();
        } else {
            sendToPenDrawingViewMode();
            finish();
        }
    }

    private void sendToPenDrawingViewMode() {
        long selectedTimeMillis = getIntent().getLongExtra("extra_selected_millis", -1L);
        Intent detailIntent = SettingIntents.createDetailIntent(selectedTimeMillis, this);
        // Same detail intent as the fallback path, but with the pen drawing action and two extras
        // asking for the guide and write mode.
        detailIntent.setAction("com.sec.android.calendar.EDIT_PEN_DRAWING");
        detailIntent.putExtra("show_guide_from_widget", true);
        detailIntent.putExtra("extra_launch_write_mode_from_month_widget", true);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        detailIntent.putExtra("appWidgetId", appWidgetId);
        startActivity(detailIntent);
    }
}
