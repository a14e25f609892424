/*
 * Shows the alarm alert screen for one calendar event and keeps it in step with later alarm
 * intents. onCreate and onNewIntent both parse the intent into fields and a Bundle. They then set
 * the keep-screen flag by alert type, attach the SwipeAlarmFragment with a fresh AlertPresenter,
 * and replace the alert view. onCreate also registers a local receiver for finish and
 * remove-keep-screen broadcasts, and asks the system for power and stem key events. onDestroy
 * releases all three. Shake-to-dismiss runs only between onResume and onStop. Touches go to the
 * fragment first, and power and stem key-ups go to the controller.
 */
package com.samsung.android.app.calendar.alarm.swipe;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import android.view.WindowManager;
import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.calendar.R;
import com.samsung.android.view.SemWindowManager;

import alarms.AlarmSettings;
import alarms.MotionSensorProvider;
import alert.AlertController;
import alert.AlertPresenter;
import alertview.AlertView;
import broadcast.IntentBroadcaster;
import util.AppLog;
import common.FragmentTransactor;
import fullscreenalert.FullScreenAlertView;
import gesture.GestureType;
import gesture.SmartGestureSdk;
import logging.AppLogger;
import popupalert.PopupAlertView;
import screen.WindowProvider;

import java.util.Optional;

public class SwipeAlarmActivity extends AppCompatActivity {
    private SwipeAlarmFragment alarmFragment;
    private AlertController alertController;
    private AlertView alertView;
    private boolean isFilterRegistered;
    private SmartGestureSdk smartGestureSdk;
    /**
     * The receiver compares this id with finish broadcasts, so only the alarm currently shown is
     * closed.
     */
    private long eventId;
    /**
     * A value of 2 selects the full-screen alert view and keeps the screen on; any other value
     * selects the popup view and clears that flag.
     */
    private int alertType;
    private boolean isSilent;
    /**
     * Listens for the two actions registered in registerFinishReceiver; any other action is
     * ignored.
     */
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        private void clearKeepScreen(Window window) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                AppLogger.error("CalendarAlarm$SwipeAlarmBR", "Received intent is null");
                return;
            }
            String action = intent.getAction();
            AppLogger.info("CalendarAlarm$SwipeAlarmBR", "Received Action[" + action + "]");
            if (!action.equals("com.samsung.android.calendar.ACTION_FINISH_SWIPE_ALARM")) {
                // This only clears the keep-screen flag; the activity stays open.
                if (action.equals("com.samsung.android.calendar.alarm.ACTION_REMOVE_KEEP_SCREEN")) {
                    WindowProvider.getWindow(SwipeAlarmActivity.this).ifPresent(window -> clearKeepScreen(window));
                    return;
                }
                return;
            }
            // A forced finish closes the screen whatever the event id; otherwise the id must
            // match. A missing id extra reads as 0, which matches only when the shown event id is
            // also 0.
            if (intent.getBooleanExtra("com.samsung.android.calendar.KEY_IS_SWIPE_ALARM_FORCED_FINISH", false)) {
                AppLogger.info("CalendarAlarm$SwipeAlarmBR", "Swipe Alarm is force finished");
                SwipeAlarmActivity.this.finish();
            } else if (intent.getLongExtra("com.samsung.android.calendar.KEY_FINISH_SWIPE_ALARM_EVENT_ID", 0L) == SwipeAlarmActivity.this.eventId) {
                AppLog.info("CalendarAlarm$SwipeAlarmBR", "Swipe Alarm is finished with id[" + SwipeAlarmActivity.this.eventId + "]");
                SwipeAlarmActivity.this.finish();
            } else {
                AppLogger.warn("CalendarAlarm$SwipeAlarmBR", "Nothing to do");
            }
        }
    };

    private void updateWindowFlags(int alertType) {
        // If WindowProvider yields no window, the flags are left unchanged.
        WindowProvider.getWindow(this).ifPresent(window -> applyWindowFlag(alertType, window));
    }

    private void createAlertView(int alertType) {
        AlertView alertView = this.alertView;
        // The previous view is destroyed before it is replaced, so repeated calls from onNewIntent
        // leave only one alert view alive.
        if (alertView != null) {
            alertView.destroy();
        }
        this.alertView = alertType == 2 ? new FullScreenAlertView(this) : new PopupAlertView(this);
    }

    private void handleSmartGesture(GestureType gestureType) {
        // A gesture callback that arrives after stopSmartGesture has cleared the field does
        // nothing.
        Optional.ofNullable(this.smartGestureSdk).ifPresent(sdk -> onShakeDetected(gestureType, sdk));
    }

    /**
     * Sets isSilent, eventId and alertType as a side effect, and returns null when the intent has
     * no alarm; both callers then finish the activity. For example, an intent with an alarm but no
     * type extra gives alertType 1, so the popup view is used.
     */
    private Bundle parseAlarmIntent(Intent intent) {
        Alarm alarm = (Alarm) intent.getSerializableExtra("KEY_ALARM");
        if (alarm == null) {
            AppLogger.error("CalendarAlarm$SwipeAlarmActivity", "Delivered Alarm is Null");
            return null;
        }
        this.isSilent = intent.getBooleanExtra("KEY_IS_SILENT", false);
        this.eventId = alarm.eventId;
        this.alertType = intent.getIntExtra("KEY_ALERT_TYPE", 1);
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "Parsing Intent: Silent[" + this.isSilent + "], EventId[" + this.eventId + "], AlarmType[" + this.alertType + "]");
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ALARM", alarm);
        bundle.putInt("KEY_ALERT_TYPE", this.alertType);
        return bundle;
    }

    private void registerFinishReceiver() {
        // The flag stops a second registration and tells onDestroy whether to unregister.
        if (this.isFilterRegistered) {
            AppLogger.warn("CalendarAlarm$SwipeAlarmActivity", "Already filter registered");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.calendar.ACTION_FINISH_SWIPE_ALARM");
        intentFilter.addAction("com.samsung.android.calendar.alarm.ACTION_REMOVE_KEEP_SCREEN");
        IntentBroadcaster.getInstance(this).registerReceiver(this.alarmReceiver, intentFilter);
        this.isFilterRegistered = true;
    }

    private void requestSystemKeys(Boolean request) {
        try {
            SemWindowManager semWindowManager = SemWindowManager.getInstance();
            ComponentName componentName = getComponentName();
            // Power key and stem primary key
            semWindowManager.requestSystemKeyEvent(26, componentName, request);
            semWindowManager.requestSystemKeyEvent(264, componentName, request);
        } catch (Exception e) {
            AppLogger.error("CalendarAlarm$SwipeAlarmActivity", "Error on request System Key Event: " + e);
        }
    }

    /**
     * Reuses a fragment already in the container, for example after recreation, restoring it with
     * the new bundle and reattaching it; otherwise it creates and adds one. In both cases a new
     * AlertPresenter becomes alertController, which key presses and shake dismissal call.
     */
    private void showAlertFragment(Bundle bundle) {
        SwipeAlarmFragment swipeAlarmFragment = (SwipeAlarmFragment) getSupportFragmentManager().findFragmentById(R.id.alert_content_frame);
        this.alarmFragment = swipeAlarmFragment;
        if (swipeAlarmFragment == null) {
            SwipeAlarmFragment newInstance = SwipeAlarmFragment.newInstance();
            this.alarmFragment = newInstance;
            newInstance.restoreState(bundle);
            AlertPresenter alertPresenter = new AlertPresenter(this, this.alarmFragment);
            this.alertController = alertPresenter;
            this.alarmFragment.setPresenter(alertPresenter);
            FragmentTransactor.add(getSupportFragmentManager(), this.alarmFragment, R.id.alert_content_frame, false, bundle);
            return;
        }
        swipeAlarmFragment.restoreState(bundle);
        AlertPresenter alertPresenter2 = new AlertPresenter(this, this.alarmFragment);
        this.alertController = alertPresenter2;
        this.alarmFragment.setPresenter(alertPresenter2);
        FragmentTransactor.reattach(getSupportFragmentManager(), this.alarmFragment, bundle);
    }

    private void startSmartGesture() {
        boolean isShakeGestureOff = !AlarmSettings.isShakeToDismissEnabled(this);
        // Off-body counts as on if off-body detection is enabled, or if the smart cover is closed
        // while the motion sensor is available. For example, with shake enabled, off-body
        // detection off and the cover closed with a sensor present, shake detection does not
        // start.
        boolean isOffBody = AlarmSettings.isOffBodyDetectionEnabled(this) || (AlarmSettings.isSmartCoverClosed(this) && MotionSensorProvider.getInstance().isAvailable());
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "isShakeGestureOff[" + isShakeGestureOff + "] isOffBody[" + isOffBody + "]");
        if (isShakeGestureOff || isOffBody) {
            return;
        }
        // An existing SDK instance is reused; stopSmartGesture nulls it, so the next onResume
        // builds a new one.
        if (this.smartGestureSdk == null) {
            this.smartGestureSdk = new SmartGestureSdk();
        }
        this.smartGestureSdk.start(getApplicationContext(), gestureType -> handleSmartGesture(gestureType), GestureType.SHAKE);
    }

    private void stopSmartGesture() {
        SmartGestureSdk smartGestureSdk = this.smartGestureSdk;
        if (smartGestureSdk == null) {
            AppLogger.warn("CalendarAlarm$SwipeAlarmActivity", "SmartGestureSdk has been already null");
        } else {
            smartGestureSdk.stop(getApplicationContext(), gestureType -> onShakeIgnored(gestureType), GestureType.SHAKE);
            this.smartGestureSdk = null;
        }
    }

    private static void applyWindowFlag(int alertType, Window window) {
        // The log says Medium only for type 1 and Strong for any other value, while the flag is
        // added only for type 2.
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "Update WindowFlag: " + (alertType == 1 ? "Medium" : "Strong"));
        // Keep the screen on only for the strong alert type
        if (alertType == 2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "On NewIntent");
        // setIntent makes getIntent return the new alarm. The receiver and system-key requests
        // from onCreate stay in place and are not repeated.
        setIntent(intent);
        Bundle parseAlarmIntent = parseAlarmIntent(getIntent());
        if (parseAlarmIntent == null) {
            finish();
            return;
        }
        updateWindowFlags(this.alertType);
        showAlertFragment(parseAlarmIntent);
        createAlertView(this.alertType);
        this.alertView.setSilent(this.isSilent);
        if (this.isSilent) {
            return;
        }
        setTurnScreenOn(true);
    }

    @Override
    protected void onPause() {
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "onPostCreate");
        // Applies the silent setting again after creation has completed, on the view built in
        // onCreate.
        this.alertView.setSilent(this.isSilent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake detection runs while the activity is visible and is stopped in onStop.
        startSmartGesture();
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "onStart");
    }

    @Override
    protected void onStop() {
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "onStop");
        stopSmartGesture();
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "onUserLeaveHint");
    }

    private void onShakeDetected(GestureType gestureType, SmartGestureSdk smartGestureSdk) {
        // Stopping first means a second shake cannot dismiss the alarm again. The setting is
        // rechecked because it may have changed since detection started.
        if (gestureType == GestureType.SHAKE && AlarmSettings.isShakeToDismissEnabled(this)) {
            stopSmartGesture();
            Optional.ofNullable(this.alertController).ifPresent(AlertController::dismiss);
        }
    }

    /**
     * Callback given when stopping the SDK; stop events need no handling.
     */
    private static void onShakeIgnored(GestureType gestureType) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        SwipeAlarmFragment swipeAlarmFragment = this.alarmFragment;
        // The fragment can consume the touch, for example for a swipe, and only touches it does
        // not consume reach the normal view hierarchy.
        if (swipeAlarmFragment != null && swipeAlarmFragment.handleTouchEvent(motionEvent)) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Reacts only on key up of the two keys requested in requestSystemKeys,
        // and consumes them so the default key handling does not run.
        if (KeyEvent.ACTION_UP == keyEvent.getAction() && (keyCode == KeyEvent.KEYCODE_POWER || KeyEvent.KEYCODE_STEM_PRIMARY == keyCode)) {
            AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "KeyEvent is caught[" + KeyEvent.keyCodeToString(keyCode) + "]");
            // Key handling is left to the presenter created in showAlertFragment.
            this.alertController.handleKeyPress();
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "On Create");
        Bundle parseAlarmIntent = parseAlarmIntent(getIntent());
        if (parseAlarmIntent == null) {
            finish();
            return;
        }
        // The layout must be set before showAlertFragment, because the fragment is placed into
        // R.id.alert_content_frame inside it.
        setContentView(R.layout.alert_activity);
        registerFinishReceiver();
        updateWindowFlags(this.alertType);
        showAlertFragment(parseAlarmIntent);
        createAlertView(this.alertType);
        requestSystemKeys(Boolean.TRUE);
        if (this.isSilent) {
            return;
        }
        // The screen is woken only for non-silent alarms; a silent alarm appears without turning
        // the screen on.
        setTurnScreenOn(true);
    }

    @Override
    protected void onDestroy() {
        AppLogger.info("CalendarAlarm$SwipeAlarmActivity", "onDestroy");
        // Gives the power and stem keys back to the system and releases the view and receiver that
        // onCreate set up.
        requestSystemKeys(Boolean.FALSE);
        if (this.alertView != null) {
            this.alertView.destroy();
        }
        if (this.isFilterRegistered) {
            IntentBroadcaster.getInstance(this).unregisterReceiver(this.alarmReceiver);
            this.isFilterRegistered = false;
        }
        super.onDestroy();
    }
}
