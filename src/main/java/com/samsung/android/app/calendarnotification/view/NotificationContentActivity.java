/*
 * Turns a notification tap into two actions: it starts the alert screen built from the event
 * extras, then sends a copy of the incoming intent as a dismiss-snooze broadcast to an explicitly
 * named receiver, and closes without showing anything.
 */
package com.samsung.android.app.calendarnotification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.c_2;

import yu.Debug;

public class NotificationContentActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        boolean debugEnabled = Debug.enabled;
        Log.e("NotificationDropActivity", "NotificationDropActivity | onCreate()");
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Copied before any change so the broadcast below carries every original extra, while the
        // incoming intent itself keeps its own action and target.
        Intent intent2 = new Intent(intent);
        // A missing id or time falls back to -1, and a missing is_event flag counts as true.
        long longExtra = intent.getLongExtra("extra_event_id", -1);
        long longExtra2 = intent.getLongExtra("beginTime", -1);
        long longExtra3 = intent.getLongExtra("endTime", -1);
        boolean booleanExtra = intent.getBooleanExtra("is_event", true);
        Context context = this;
        Intent intentV = c_2.getAlertIntent(context, booleanExtra, longExtra, longExtra2, longExtra3);
        startActivity(intentV);
        // Hand the original extras to the notification receiver to dismiss the snooze
        intent2.setAction("com.android.calendar.DISMISS_SNOOZE");
        intent2.setClassName("com.samsung.android.calendar", "com.samsung.android.app.calendarnotification.NotificationActionReceiver");
        sendBroadcast(intent2);
        finish();
    }
}
