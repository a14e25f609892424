/*
 * Sits between tile taps and the calendar screens. It logs an analytics event chosen by the tap
 * label, then opens the daily, detail or no-event screen given by the target extra, passing along
 * every extra, and finishes itself.
 */
package com.samsung.android.app.calendar.tile;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.app.calendar.view.daily.DailyActivity;
import com.samsung.android.app.calendar.view.detail.DetailActivity;
import com.samsung.android.app.calendar.view.noevent.NoEventActivity;

import logging.AppLogger;
import y3.AnalyticsLogger;

public class TileBridgeActivity extends Activity
{
    /**
     * Maps the tap label to an analytics event. An empty or unknown label logs and sends nothing,
     * but onCreate still goes on to navigate.
     */
    private void handleTileLaunchEvent(final Intent intent)
    {
        final String tileSALabel = intent.getStringExtra("TILE_LAUNCH_SA_EVENT_NAME");
        if (TextUtils.isEmpty(tileSALabel))
        {
            AppLogger.w("TileBridgeActivity", "Empty EventID from Tile");
            return;
        }

        String eventID;
        switch (tileSALabel)
        {
            default:
                AppLogger.d("TileBridgeActivity", "No SA Event Id: " + tileSALabel);
                return;
            case "Widget_EventsDay":
                eventID = "event0026";
                AnalyticsLogger.sendEvent("007", eventID);
                break;
            case "Widget_ComingDayMore":
                eventID = "event0023";
                AnalyticsLogger.sendEvent("006", eventID);
                break;
            case "Widget_NoEventsDay":
                eventID = "event0025";
                AnalyticsLogger.sendEvent("007", eventID);
                break;
            case "Widget_TodayMore":
                eventID = "event0022";
                AnalyticsLogger.sendEvent("006", eventID);
                break;
            case "Widget_ShowDetail":
                eventID = "event0021";
                AnalyticsLogger.sendEvent("006", eventID);
                break;
            case "Widget_TapLastDay":
                eventID = "event0024";
                AnalyticsLogger.sendEvent("006", eventID);
                break;
            case "MonthWidget_TapBody":
                // This label sends its ids directly and leaves eventID unset.
                AnalyticsLogger.sendEvent("010", "event0035");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        handleTileLaunchEvent(intent);

        // The default of -1 means a missing extra is treated the same as a negative one and the
        // activity closes without opening anything.
        final int target = intent.getIntExtra("TILE_LAUNCH_TARGET", -1);
        if (target < 0)
        {
            AppLogger.w("TileBridgeActivity", "Target is Invalid");
            finish();
            return;
        }

        AppLogger.i("TileBridgeActivity", "Target is: " + target);
        Intent targetActivity;
        // Only 0 (daily), 1 (detail) and 2 (no-event) open a screen. Any other value finishes
        // without launching.
        switch (target)
        {
            case 0:
                // replaceExtras hands the tile's full extras, including the launch label and
                // target, on to the opened screen.
                targetActivity = new Intent(this, DailyActivity.class)
                        .replaceExtras(intent.getExtras())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 1:
                targetActivity = new Intent(this, DetailActivity.class)
                        .replaceExtras(intent.getExtras())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 2:
                targetActivity = new Intent(this, NoEventActivity.class)
                        .replaceExtras(intent.getExtras())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            default:
                finish();
                return;
        }

        // The splash-screen option exists only from API 33, so older versions start the screen
        // with no options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            startActivity(targetActivity, ActivityOptions.makeBasic().setSplashScreenStyle(0).toBundle());
        }
        else
        {
            startActivity(targetActivity);
        }
        // Finishing right after the launch keeps this bridge out of the back stack.
        finish();
    }
}
