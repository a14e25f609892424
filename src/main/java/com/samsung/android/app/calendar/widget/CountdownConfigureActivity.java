/*
 * Configures a countdown widget identified by the appWidgetId extra. onCreate checks permissions
 * and the launcher, then either starts widget setup through WidgetSetupCallback or sends the user
 * to a setting or event screen. onActivityResult handles a returned item: it may send a
 * size-specific settings-changed broadcast, returns the widget id to the caller, then either hands
 * the item to SettingCountdownActivity or saves it through the lazily built CountdownHelper and
 * refreshes. onCreate finishes only when the widget id is 0 or when permissions are missing for a
 * small or big widget; its other paths leave the activity open.
 */
package com.samsung.android.app.calendar.widget;

import tasks.ValueTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import observable.ObservableCreator;

import widgetid.WidgetIdHolder;

import java.util.HashMap;

import apputils.AppTrace;
import apputils.ActivityLauncher;

import actions.ConsumerAction;

import countdown.CountdownHelper;

import placeholder.PlaceholderTask;

import qs.Logger;

import spans.ReleaseSpanAction;

import widgetdata.WidgetSetupTask;

import widgetutil.WidgetUtils;

import common.MotionUtils;

import intents.SettingIntents;

import permission.PermissionConstants;

import setting.WidgetSetupCallback;

public class CountdownConfigureActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public CountdownHelper countdownHelper;
    public WidgetSetupTask widgetTask;
    public int appWidgetId;
    public boolean checkedSamsungLauncher;
    public boolean isBigWidget = false;
    public boolean isSmallWidget = false;
    public boolean showCountdownSettingActivity = true;

    public CountdownConfigureActivity() {
    }

    /**
     * Built on first use with the current appWidgetId, so it must not be requested before onCreate
     * has read the id; later calls reuse this instance even if appWidgetId changes.
     */
    public final CountdownHelper getCountdownHelper() {
        if (countdownHelper == null) {
            countdownHelper = new CountdownHelper(this, new WidgetIdHolder(appWidgetId));
        }
        return countdownHelper;
    }

    public final void sendWidgetBroadcast(String action) {
        Intent intent = new Intent();
        // The broadcast is limited to the calendar package and always carries appWidgetId, so the
        // receiving side gets the widget it concerns.
        intent.setPackage("com.samsung.android.calendar");
        intent.setAction(action);
        intent.putExtra("appWidgetId", appWidgetId);
        sendBroadcast(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK cancels with RESULT_CANCELED and still returns
        // appWidgetId. data is not read on this path, so it may be null.
        if (resultCode != RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("appWidgetId", appWidgetId);
            setResult(RESULT_CANCELED, result);
            finish();
            return;
        }
        long eventId = data.getLongExtra("item_id", -1L);
        // is_task true gives type 2, otherwise 1; for example item_id 42 with is_task true and
        // startDate 1000 leads to updateCountdown(2, 42, 1000) on the save path.
        int type = data.getBooleanExtra("is_task", false) ? 2 : 1;
        long startMillis = data.getLongExtra("startDate", -1L);
        // No broadcast is sent when item_id is missing (-1), but the rest of the method still runs
        // with id -1.
        if (eventId != -1L) {
            if (isSmallWidget) {
                sendWidgetBroadcast("com.samsung.android.calendar.ACTION_SMALL_COUNTDOWN_SETTING_CHANGED");
            } else if (isBigWidget) {
                sendWidgetBroadcast("com.samsung.android.calendar.ACTION_BIG_COUNTDOWN_SETTING_CHANGED");
            } else if (showCountdownSettingActivity && !WidgetUtils.isCountdownEnabled(this)) {
            } else {
                sendWidgetBroadcast("com.samsung.android.calendar.ACTION_COUNTDOWN_SETTING_CHANGED");
            }
        }
        Intent result = new Intent();
        result.putExtra("appWidgetId", appWidgetId);
        // The result is set before either exit, so the caller receives RESULT_OK with the widget
        // id whichever path follows.
        setResult(resultCode, result);
        // Same condition as the empty branch above: the item and start time travel as temporary
        // extras to SettingCountdownActivity in a cleared new task, and nothing is saved through
        // CountdownHelper on this path.
        if (!isSmallWidget && !isBigWidget && showCountdownSettingActivity && !WidgetUtils
                .isCountdownEnabled(this)) {
            Intent countDownIntent = new Intent();
            countDownIntent.setClass(this, SettingCountdownActivity.class);
            countDownIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            countDownIntent.putExtra("appWidgetId", appWidgetId);
            countDownIntent.putExtra("widget_countdown_temporary_event_id", eventId);
            countDownIntent.putExtra("widget_countdown_temporary_start_millis", startMillis);
            ActivityLauncher.start(this, countDownIntent);
            finish();
            return;
        }
        getCountdownHelper().updateCountdown(type, eventId, startMillis);
        getCountdownHelper().refresh();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotionUtils.findMotionTarget(this).ifPresent(new ConsumerAction(25));
        Intent intent = getIntent();
        // A missing intent or extra leaves appWidgetId at 0, which the next check treats as
        // invalid and finishes.
        appWidgetId = intent == null ? DEFAULT_VALUE : intent.getIntExtra("appWidgetId", DEFAULT_VALUE);
        HashMap widgetIdMap = WidgetUtils.widgetIdMap;
        if (appWidgetId == 0) {
            finish();
            return;
        }
        // After recreation only the launcher flag is restored; widgetTask and the setup
        // subscriptions are not rebuilt.
        if (savedInstanceState != null) {
            checkedSamsungLauncher = savedInstanceState.getBoolean("state_checked_samsung_launcher");
        } else {
            widgetTask = new WidgetSetupTask(this, appWidgetId);
            Intent intent2 = getIntent();
            if (intent2 != null) {
                showCountdownSettingActivity = intent2.getBooleanExtra("extra_show_countdown_setting_activity", true);
            }
            if (!AppTrace.hasPermissions(this, PermissionConstants.REQUIRED_PERMISSIONS)) {
                Logger.debug("CountdownConfigureActivity", "not have permission");
                // Standard widgets open the setting screen for result with request code 100,
                // answered through onActivityResult; small and big widgets open the event screen
                // instead and close this activity.
                if (!isBigWidget && !isSmallWidget) {
                    Intent permissionIntent = SettingIntents.createSettingIntent(this);
                    permissionIntent.putExtra("appWidgetId", appWidgetId);
                    ActivityLauncher.startForResult(this, permissionIntent, 100);
                } else {
                    Intent countDownIntent = SettingIntents.createEventIntent(-1L, this);
                    countDownIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ActivityLauncher.start(this, countDownIntent);
                    finish();
                }
                return;
            }

            checkedSamsungLauncher = WidgetUtils.isSamsungLauncher(this);
            if (!checkedSamsungLauncher) {
                // Off that launcher, an empty countdown (small or big widget, no stored event
                // start, or the empty extra set) takes the same setup path as the launcher case.
                // Otherwise the task is marked loading and ValueTask, or PlaceholderTask without
                // permissions, feeds WidgetSetupCallback mode 0.
                if (isSmallWidget || isBigWidget || getCountdownHelper()
                        .getEventStart(false) == -1L || (getIntent() != null && getIntent()
                        .getBooleanExtra("extra_countdown_is_empty", false))) {
                    ObservableCreator.create(new ReleaseSpanAction(widgetTask, 4))
                            .subscribe(new WidgetSetupCallback(this, 1));
                    return;
                } else {
                    widgetTask.setLoading(true);
                    (!AppTrace.hasPermissions(widgetTask.context, PermissionConstants.REQUIRED_PERMISSIONS)
                            ? ObservableCreator.create(new PlaceholderTask(11))
                            : ObservableCreator.create(new ValueTask(widgetTask, true, 5)))
                            .subscribe(new WidgetSetupCallback(this, 0));
                    return;
                }
            } else {
                ObservableCreator.create(new ReleaseSpanAction(widgetTask, 4))
                        .subscribe(new WidgetSetupCallback(this, 1));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when savedInstanceState is non-null.
        outState.putBoolean("state_checked_samsung_launcher", checkedSamsungLauncher);
    }
}
