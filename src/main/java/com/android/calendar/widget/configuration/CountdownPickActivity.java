/*
 * Configuration step for a countdown widget that picks one event or task and stores it as that
 * widget's item. onCreate reads the widget id and the launch flags from extras and styles the
 * system bars. When the id is valid and the activity is not being recreated, it then opens one of
 * two pickers: request 100 is the event and task picker, and request 200 is the item picker, used
 * when the loader reports an item. onActivityResult turns either reply into a type and an id and
 * saves them through CountdownSettings. finishWithResult then reports back and closes.
 */
package com.android.calendar.widget.configuration;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.agenda.AgendaPickActivity;
import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.common.utils.AnalyticsLogger;
import com.android.calendar.framework.util.ThemeProvider;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.android.calendar.widget.countdown.data.CountdownDataHelper;
import com.android.calendar.widget.countdown.data.CountdownSettings;

public class CountdownPickActivity extends Activity {

    /**
     * Stays INVALID_APPWIDGET_ID when extras are missing, which makes onCreate finish with
     * RESULT_CANCELED.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * When true, finishWithResult skips onWidgetConfigured and SystemUiFlags leaves the status bar
     * bit untouched.
     */
    boolean launchFromSettings;
    /**
     * Selects the result style in finishWithResult: an update broadcast plus a bare result code,
     * instead of a result Intent carrying the widget id.
     */
    private boolean launchFromButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            launchFromButton = extras.getBoolean("launch_from_button", false);
            launchFromSettings = extras.getBoolean("launch_from_settings", false);
        }

        // Must come after the extras are read, because applyTheme passes launchFromSettings on to
        // SystemUiFlags.
        applyTheme();

        if (!CalendarHelper.isValidAppWidgetId(appWidgetId)) {
            finishWithResult(launchFromButton, launchFromSettings, RESULT_CANCELED);
        } else if (savedInstanceState == null) {
            // Without the required permissions the loader is skipped and the event and task picker
            // opens directly.
            if (!PermissionUtils.hasPermissions(this, PermissionConstants.Group.Type.REQUIRED)) {
                launchPicker();
            } else {
                CountdownDataHelper.Loader task = new CountdownDataHelper.Loader(this, hasItem -> {
                    // With an item at hand the item picker opens, otherwise the event and task picker
                    if (hasItem) {
                        // Request code 200 sends the reply to the item branch of onActivityResult.
                        WidgetIntentLauncher.startEventPicker(this, CalendarHelper.getCurrentTime(this), false, 4,
                                true, appWidgetId, 200);
                    } else {
                        launchPicker();
                    }
                });
                task.execute();
            }
        }
    }

    /**
     * Opens AgendaPickActivity for a single instance, with undated tasks hidden; its reply comes
     * back as request 100 with eventIds or taskIds arrays.
     */
    final void launchPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClassName(getPackageName(), AgendaPickActivity.class.getName());
        intent.setType("text/ids");
        intent.putExtra("multiple_choice", false);
        intent.putExtra("instance_pick_mode", true);
        intent.putExtra("hide_no_due_date_task", true);
        CalendarUtils.startActivityForResultSafely(this, intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code other than OK or CANCELED skips both branches but still reaches the
        // RESULT_OK finish below.
        if (resultCode == Activity.RESULT_OK) {
            // Stays -1 when the reply has no startMillis; that value is then stored and logged
            // unchanged.
            long dueDate = data.getLongExtra("startMillis", -1);
            // An id of -1 means nothing was picked; type 1 is an event and type 2 a task.
            long id = -1;
            int type = 1;

            switch (requestCode) {
                case 100: {
                    long[] eventArray = data.getLongArrayExtra("eventIds");
                    long[] taskArray = data.getLongArrayExtra("taskIds");
                    // Events win: if both arrays are filled, only the first event is used, so
                    // eventIds {7} and taskIds {3} give id 7 and type 1.
                    if (eventArray != null && eventArray.length > 0) {
                        id = eventArray[0];
                        type = 1;
                    } else if (taskArray != null && taskArray.length > 0) {
                        id = taskArray[0];
                        type = 2;
                    }
                    break;
                }
                case 200: {
                    id = data.getLongExtra("item_id", -1);
                    boolean isTask = data.getBooleanExtra("is_task", false);
                    type = isTask ? 2 : 1;
                    break;
                }
                // An unknown request code cancels without saving anything.
                default:
                    finishWithResult(launchFromButton, launchFromSettings, RESULT_CANCELED);
                    return;
            }

            // When no item came back, nothing is saved, yet the activity still finishes with
            // RESULT_OK below.
            if (id != -1) {
                CountdownSettings helper = new CountdownSettings(this, appWidgetId);
                helper.setItem(type, id, dueDate);
                helper.save();

                AnalyticsLogger.logEventWithValue(this, "045", type == 1 ? "1" : "2", dueDate);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            AnalyticsLogger.logEventWithDetail("045", "1408", "3");
        }

        // Reached after both OK and CANCELED picker results, so both report RESULT_OK.
        finishWithResult(launchFromButton, launchFromSettings, RESULT_OK);
    }

    /**
     * The parameters shadow the fields of the same name, and callers pass those fields. With
     * launchFromButton the widget is asked to redraw by a broadcast; otherwise the result Intent
     * carries the widget id back to the caller.
     */
    private void finishWithResult(boolean launchFromButton, boolean launchFromSetting, int result) {
        if (launchFromButton) {
            Intent intent = WidgetIntentLauncher
                    .createUpdateIntent("com.samsung.android.calendar.ACTION_COUNTDOWN_WIDGET_UPDATE", appWidgetId);

            sendBroadcast(intent);
            setResult(result);
        } else {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(result, resultValue);
        }

        // Runs that were opened from settings skip the onWidgetConfigured notification.
        if (!launchFromSetting) {
            WidgetIntentLauncher.onWidgetConfigured(this, 4, appWidgetId);
        }
        finish();
    }

    /**
     * When ThemeProvider supplies no window, the system UI flags are left unchanged.
     */
    private void applyTheme() {
        ThemeProvider.getWindow(this).ifPresent(window -> {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(new SystemUiFlags(getContentResolver(),
                    decorView.getSystemUiVisibility(), launchFromSettings)
                    .setDarkStatusBar().setDarkNavigationBar().getFlags());
        });
    }

    /**
     * Adjusts the light status bar and light navigation bar bits of an existing system UI flag
     * set; each setter returns this, so the calls chain.
     */
    private static class SystemUiFlags {
        ContentResolver resolver;
        int flags;
        boolean fromSettings;

        SystemUiFlags(ContentResolver resolver, int flags, boolean fromSettings) {
            this.resolver = resolver;
            this.flags = flags;
            this.fromSettings = fromSettings;
        }

        /**
         * Launched from settings, the current bit is kept. Otherwise a nonzero need_dark_statusbar
         * sets the light-status-bar flag, which gives dark icons, and zero clears it.
         */
        private SystemUiFlags setDarkStatusBar() {
            if (!fromSettings) {
                if (Settings.System.getInt(resolver, "need_dark_statusbar", 0) != 0) {
                    flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags = flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            return this;
        }

        /**
         * Acts only where light navigation bars are supported. From settings the light bit is
         * always set; otherwise it is cleared only when need_dark_navigationbar is 0, so a value
         * of 1 sets it.
         */
        private SystemUiFlags setDarkNavigationBar() {
            if (Feature.isLightNavigationBarSupported()) {
                if (!fromSettings && 0 == Settings.System.getInt(resolver, "need_dark_navigationbar", 0)) {
                    flags = flags & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                } else {
                    flags = flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            return this;
        }

        public int getFlags() {
            return flags;
        }
    }
}
