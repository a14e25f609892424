/*
 * Shows the full-screen calendar alert and keeps it in step with broadcasts, key presses,
 * lifecycle events and fold changes until it is snoozed or dismissed. handleIntent is the single
 * dispatcher: listed actions finish, snooze, tweak buttons or dismiss, while any other intent, the
 * launch intent included, is read as alert data that sets alertType and builds actionIntents.
 * onCreate runs early-exit checks, registers the broadcast receiver, processes the launch intent
 * and only then builds the presenter and fragment, because setFragment reads alertType. Snoozing
 * always sends actionIntents[1]. Remote dismissals send actionIntents[2]. onDestroy undoes the
 * receiver, key interception and status-bar state, and may relaunch the popup when the cover was
 * closed.
 */
package com.samsung.android.app.calendarnotification.view;

import android.app.SemStatusBarManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenUpdateReceiver;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.app.calendar.activity.ConfigurationSemKt;
import com.samsung.android.app.calendar.activity.SemBuild;
import com.samsung.android.rubin.sdk.module.fence.MessageLogger;

import ax.AlertBroadcaster;
import ax.AlertRelaunchHelper;

import d40.AlertPopupPresenter;

import dv.ObservableCreator;

import dx.CoverState;
import dx.FeatureFlags;
import dx.KeyInterceptor;

import e40.DismissNotifier;

import mapping.ActivityFunction;

import java.util.Optional;

import m8.EventSource;

import debug.DebugLogger;

import on.AlertFullPopupFragment;
import on.AlertFullPopupFragmentForStripe;
import on.PopupListenerRegistry;

import pn.AlertNotificationManager;
import pn.NotificationChannelHelper;

import q8.ConsumerAction;

import qa.FeatureStateListener;

import qn.AlertIntentFactory;
import qn.PopupCallback;
import qn.PopupRunnable;

import qs.Logger;
import qs.ScreenModeUtils;

import up.PresenterAction;

import uv.DeviceModel;

import lv.DeviceTypeUtils;
import ny.NotificationHelper;
import ny.TimerHelper;
import uv.DeviceUtils;
import z.PreferenceHelper;
import zw.KeyNavigationViews;

public class AlertPopupActivity extends AppCompatActivity implements OnBackInvokedCallback {
    /**
     * Prepended directly to this class's log messages, with no separator.
     */
    public static final String logTag = Logger.makeTag("AlertPopupActivity");
    /**
     * Set in onCreate and cleared in onDestroy, each time under the class lock, and reported by
     * isRunning.
     */
    public static boolean running = false;
    /**
     * Created on first use by getStatusBarManager and dropped in onDestroy.
     */
    public SemStatusBarManager statusBarManager;

    public final FeatureStateListener stateListener = new FeatureStateListener(this);
    /**
     * Created in onCreate and released and nulled in onDestroy, so every reader checks it for null
     * before calling isEnabled.
     */
    public FeatureFlags featureFlags;
    /**
     * Created only on devices with an LED cover; other checks treat null the same as an inactive
     * cover.
     */
    public CoverState ledCoverState = null;

    /**
     * Zero until the first handleIntent, then normalised to 1 or 2; setFragment copies it into the
     * fragment's static field.
     */
    public int alertType;
    public AlertFullPopupFragment fragment;
    public AlertPopupPresenter presenter;

    /**
     * Set by onSaveInstanceState; on large screens and tablets it stops onDestroy from
     * relaunching.
     */
    public boolean savedState = false;
    /**
     * Filled by AlertIntentFactory from the alert intent. Index 1 is the snooze broadcast and
     * index 2 is sent on buds or continuity dismissal.
     */
    public Intent[] actionIntents = null;
    /**
     * Set on the down event of a watched key, so only an up that follows a down triggers
     * scheduleRestart.
     */
    public boolean keyHeld = false;
    /**
     * While true, FINISH_POPUP broadcasts are ignored and the popup stays up.
     */
    public boolean stripeToastShown = false;
    public boolean coverLaunchDetail = false;
    public boolean suppressed = false;

    /**
     * Captured at the end of onCreate, and 0 when no display is attached; onDestroy relaunches
     * when it is not 1.
     */
    public int displayId;
    /**
     * Stamped by recordUserActivity types 0 and 1; type 2 acts only if more than 500 ms have
     * passed since.
     */
    public long lastUserActivityTime;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static sample taken in onCreate. It decides relaunch and wake-lock release in onDestroy, the
     * extra local broadcasts on continuity dismiss, and the restart broadcast in scheduleRestart.
     */
    public static boolean isCoverClosed;
    /**
     * Guards against registering or unregistering intentReceiver twice.
     */
    public boolean receiverRegistered = false;

    /**
     * Baseline display device type and orientation for fold detection in onConfigurationChanged.
     * Set in onCreate and refreshed on each change.
     */
    public int lastDisplayDeviceType;
    public int lastOrientation;
    public boolean restarting = false;
    /**
     * Each dismissal flag is set just before finish, so the source of the dismissal (buds,
     * continuity or bixby) stays on record.
     */
    public boolean buddsDismissed = false;
    public boolean continuityDismissed = false;
    public boolean bixbyDismissed = false;

    /**
     * Logs the flag before returning it.
     */
    public static boolean isRunning() {
        MessageLogger.logFlag(new StringBuilder().append(logTag).append("isRunning:"), running,
                "ExampleCalendarNoti");
        return running;
    }

    /**
     * Registered in onCreate for the ten actions listed there and unregistered in onDestroy.
     */
    public final ScreenUpdateReceiver intentReceiver = new ScreenUpdateReceiver(this, 16);

    /**
     * Dispatches by intent action. A null intent is only logged, and an action not listed falls
     * into the final branch as new alert data.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            DebugLogger.log(logTag, "Received intent is null", "ExampleCalendarNoti");
            return;
        }

        String action = intent.getAction();

        // Both finish actions share this path; only the bixby variant also sets bixbyDismissed.
        if ("com.samsung.android.calendar.FINISH_POPUP_ACTION".equals(action) ||
                "com.samsung.android.calendar.FINISH_POPUP_ACTION_BY_BIXBY".equals(action)) {
            if (stripeToastShown) {
                return;
            }

            // The show_event extra (default false) applies ConsumerAction(8) to the fragment when
            // one exists, before finishing.
            if (intent.getBooleanExtra("show_event", false)) {
                Optional.ofNullable(fragment).ifPresent(new ConsumerAction(8));
            }

            if ("com.samsung.android.calendar.FINISH_POPUP_ACTION_BY_BIXBY".equals(action)) {
                bixbyDismissed = true;
            }

            Logger.info("ExampleCalendarNoti", logTag + "Finish AlertPopupActivity");
            finish();
        } else if ("com.samsung.android.calendar.SNOOZE_POPUP_ACTION".equals(action)) {
            DebugLogger.log(logTag, "Snooze AlertPopupActivity", "ExampleCalendarNoti");

            if (fragment != null) {
                // Defaults to 5 when the extra is missing. The fragment is updated first so that
                // recordSnooze reads the new value into the snooze intent.
                fragment.snoozeTime = intent.getIntExtra("snoozeTimeMins", 5);
                fragment.updateSnoozeTime();
            }

            // Runs even without a fragment; the snooze intent then carries no snooze_time extra.
            recordSnooze();
        } else if ("com.samsung.android.calendar.HIDE_ALERT_BUTTON".equals(action)) {
            // isPressed defaults to true. A press hides the detail button (INVISIBLE keeps its
            // layout space) and disables the action button, and false restores both.
            boolean isPress = intent.getBooleanExtra("isPressed", true);
            // presenter.view holds the fragment most recently installed by setFragment.
            KeyNavigationViews fragment2 = (AlertFullPopupFragment) presenter.view;
            if (fragment2.detailButton != null) {
                fragment2.detailButton.setVisibility(isPress ? View.INVISIBLE : View.VISIBLE);
            }
            if (fragment2.actionButton != null) {
                fragment2.actionButton.setEnabled(!isPress);
            }

        } else if ("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON".equals(action)) {
            KeyNavigationViews fragment2 = (AlertFullPopupFragment) presenter.view;
            if (fragment2.detailButton != null) {
                fragment2.detailButton.requestFocus();
            }
        } else if ("com.samsung.android.calendar.ACTION_STRIPE_TOAST_MESSAGE_SHOW".equals(action)) {
            stripeToastShown = true;
            // Reset together with stripeToastShown by the HIDE action.
            coverLaunchDetail = intent.getBooleanExtra("cover_launch_detail", false);
            DebugLogger.log(logTag, "ACTION_STRIPE_TOAST_MESSAGE_SHOW", "ExampleCalendarNoti");
        } else if ("com.samsung.android.calendar.ACTION_STRIPE_TOAST_MESSAGE_HIDE".equals(action)) {
            stripeToastShown = false;
            coverLaunchDetail = false;
            DebugLogger.log(logTag, "ACTION_STRIPE_TOAST_MESSAGE_HIDE", "ExampleCalendarNoti");
        } else if ("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALERT_STOP".equals(action)) {
            Logger.info("ExampleCalendarNoti", logTag + "ACTION_LOCAL_ALERT_STOP");
            // Passes the stop on as a local ALARM_ALERT_STOP broadcast before closing.
            AlertBroadcaster.send(getBaseContext(), "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_STOP");

            finish();
        } else if ("com.samsung.android.calendar.action.continuity.DISMISS".equals(action)) {
            DebugLogger.log(logTag, "CONTINUITY_ACTION_DISMISS", "ExampleCalendarNoti");

            // Continuity dismissal is honoured only while this preference is true, and true is
            // used when it was never set.
            boolean isEnableContinuity =
                    getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).
                            getBoolean("preferences_dismiss_alerts_from_all_devices", true);
            if (!isEnableContinuity) {
                DebugLogger.log(logTag, "CONTINUITY_ACTION_DISMISS | !isEnableContinuity - return", "ExampleCalendarNoti");
                return;
            }

            String id_from_intent = intent.getStringExtra("EXTRA");
            String id_in_fragment = fragment.getAlertId();
            // Only an id equal to the shown alert's id dismisses it. For example, EXTRA "42"
            // against alert "42" dismisses, while "41" or a missing extra does nothing.
            if (id_from_intent != null && id_from_intent.equals(id_in_fragment)) {
                if (isCoverClosed) {
                    AlertBroadcaster.send(getBaseContext(), "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_DISMISS");
                }
                continuityDismissed = true;
                // sendBroadcastAndMute also mutes the alarm and clears the notification for this
                // alert.
                sendBroadcastAndMute(actionIntents[2]);
                finish();
            }
        } else if ("com.samsung.android.calendar.FINISH_POPUP_ACTION_BY_BUDS".equals(action)) {
            DebugLogger.log(logTag, "ACTION_FINISH_ALERT_POPUP_ACTIVITY_BY_BUDS", "ExampleCalendarNoti");
            buddsDismissed = true;
            sendBroadcastAndMute(actionIntents[2]);
            finish();
        } else {
            // Reached by the launch intent and by any action not matched above.
            boolean isAlertBirthday = intent.getBooleanExtra("is_birthday", false);
            // Example: alert_type 2 gives 2, and 0, 1, 3 or a missing extra all give 1.
            alertType = intent.getIntExtra("alert_type", 1) == 2 ? 2 : 1;

            // The factory gets 6 when an LED cover state exists and is active, otherwise 2.
            int alarmManagerRetryCount = (ledCoverState != null && ledCoverState.isActive()) ? 6 : 2;
            actionIntents = AlertIntentFactory.createActionIntents(this, intent, alertType, isAlertBirthday, alarmManagerRetryCount);

            // When the factory yields no array, the popup is finished.
            if (actionIntents == null) {
                finish();
            }
        }
    }

    /**
     * Targets only the LED cover package with FINISH_POPUP_ACTION; onDestroy calls it when the LED
     * cover is not opened.
     */
    public final void sendFinishBroadcastToCover() {
        Intent intent = new Intent();
        intent.setPackage("com.sec.android.cover.ledcover");
        intent.setAction("com.samsung.android.calendar.FINISH_POPUP_ACTION");
        sendBroadcast(intent);

        DebugLogger.logAppend(new StringBuilder(), logTag, "Send broadcast : ACTION_FINISH_ALERT_POPUP_ACTIVITY", "ExampleCalendarNoti");
    }

    /**
     * Does three things in order: sends the intent, sends the local mute broadcast, then clears
     * the notification for the fragment's alert id. A null intent is logged and finishes the
     * activity without muting.
     */
    public final void sendBroadcastAndMute(Intent intent) {
        if (intent == null) {
            Logger.error("ExampleCalendarNoti", logTag + "sendBroadcastAndMute | intent is null !!");
            finish();
            return;
        }

        Logger.info("ExampleCalendarNoti", "sendBroadcastAndMute: " + intent.getAction());
        this.sendBroadcast(intent);
        AlertBroadcaster.send(this, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_MUTE");
        if (fragment != null) {
            AlertNotificationManager.getInstance().clearAlert(fragment.requireContext(), fragment.getAlertId());
        }
    }

    /**
     * Picks the fragment class from flag 15, then flag 16 (15 wins if both are on), else the plain
     * fragment. Static fields are set before construction because the fragment classes read them.
     * Every shown call passes byFold false.
     */
    public final void setFragment(boolean byFold) {
        // presenter is created in onCreate, so calls made before that are skipped.
        if (presenter == null) {
            DebugLogger.logAppend(new StringBuilder(), logTag, "setFragmentBy | mAlertPopupPresenter is null - skip", "ExampleCalendarNoti");
            return;
        }

        String fragmentTag = "AlertFullPopupFragment";

        if (featureFlags != null && featureFlags.isEnabled(15)) {
            AlertFullPopupFragmentForStripe.byFold = byFold;
            AlertFullPopupFragment.alertType = alertType;
            AlertFullPopupFragmentForStripe.stripeType = 1;
            fragment = new AlertFullPopupFragmentForStripe();
            fragmentTag = "AlertFullPopupFragmentForStripe";
        } else if (featureFlags != null && featureFlags.isEnabled(16)) {
            AlertFullPopupFragmentForStripe.byFold = byFold;
            AlertFullPopupFragment.alertType = alertType;
            AlertFullPopupFragmentForStripe.stripeType = 2;
            fragment = new AlertFullPopupFragmentForStripe();
            fragmentTag = "AlertFullPopupFragmentForStripe";
        } else {
            AlertFullPopupFragment.alertType = alertType;
            fragment = new AlertFullPopupFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The view is bound before the transaction, so presenter.view points at the new fragment
        // even before it is attached.
        presenter.view = fragment;
        ObservableCreator.create(new EventSource(12)).subscribe(new PresenterAction(presenter, 6));
        // replace on the content root swaps out any fragment from an earlier call, such as one
        // made from onNewIntent.
        ft.replace(android.R.id.content, fragment, fragmentTag);
        // Allows the commit even after onSaveInstanceState, when onNewIntent may still arrive.
        ft.commitAllowingStateLoss();
    }

    /**
     * In restricted mode, a disable request only calls disable(0) and a re-enable request does
     * nothing. Elsewhere, true sends disable(65536) and false sends disable(0). A
     * SecurityException is logged and swallowed.
     */
    public final void setStatusBarDisabled(boolean isDisable) {
        if (ScreenModeUtils.isRestrictedMode(this)) {
            if (isDisable) {
                getStatusBarManager().disable(0);
            }
            return;
        }

        try {
            if (isDisable) {
                getStatusBarManager().disable(65536);
            } else {
                getStatusBarManager().disable(0);
            }
        } catch (SecurityException e) {
            Logger.debug("ExampleCalendarNoti", logTag + "Exception : " + e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceTypeUtils.isRecreateGuardEnabled()) {
            // If the last recorded finish was under 4000 ms ago, the popup closes at once.
            // Example: stamp 10000, now 12500, diff 2500, so it finishes. The default 0 gives a
            // huge diff and lets it continue.
            long stamp = PreferenceHelper.getLong(this, "alert_popup_activity_finished_stamp_time", 0L);
            long diffTime = System.currentTimeMillis() - stamp;
            Logger.info("ExampleCalendarNoti", logTag + "shouldSkipRecreate | diffTime = " + diffTime);
            if (diffTime < 4_000L) {
                finish();
                return;
            }
        }

        // These baselines must be in place before any configuration change arrives.
        lastOrientation = getResources().getConfiguration().orientation;
        lastDisplayDeviceType = ConfigurationSemKt.getSemDisplayDeviceType(getResources().getConfiguration());

        synchronized (AlertPopupActivity.class) {
            // Set before the early exits below; onDestroy still clears it when one of them
            // finishes the activity.
            running = true; }
        suppressed = false;

        // Created here because the checks that follow consult flag 7.
        featureFlags = new FeatureFlags(getApplicationContext(), true, stateListener);

        // When the cover is not closed and TimerHelper reports visibility -1, the popup closes
        // unless flag 7 is enabled.
        if (!NotificationHelper.isCoverClosed(this) && TimerHelper.getVisibility(this) == -1) {
            if (featureFlags == null || !featureFlags.isEnabled(7)) {
                finish();
                return;
            } else {
                DebugLogger.log(logTag, "LED Cover Closed / ALERT_TYPE.WEAK or MEDIUM / VISIBILITY_SECRET: Keep FSA", "ExampleCalendarNoti");
            }
        }

        if (DeviceTypeUtils.hasLedCover()) {
            ledCoverState = new CoverState(null);
        }

        if (featureFlags == null || !featureFlags.isEnabled(7)) {
            // Without flag 7, an opened LED cover whose state is absent or inactive ends the
            // popup.
            if(NotificationHelper.isLedCoverOpened(this) && (ledCoverState == null || !ledCoverState.isActive())) {
                Logger.info("ExampleCalendarNoti", logTag + "LED Cover Opened / ALERT_TYPE.WEAK: Finish FSA");
                finish();
                return;
            }
        }

        refreshWindowState();

        // Orientation is left free on rotation-capable devices and on tablets whose display device
        // type is 0; otherwise it is locked to portrait.
        if (DeviceTypeUtils.supportsRotation() || (DeviceModel.isTablet() && ConfigurationSemKt.getSemDisplayDeviceType(getResources().getConfiguration()) == 0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        isCoverClosed = NotificationHelper.isCoverClosed(this);

        // Type 0 stamps lastUserActivityTime and applies ConsumerAction(9).
        recordUserActivity(0);

        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.samsung.android.calendar.HIDE_ALERT_BUTTON");
            intentFilter.addAction("com.samsung.android.calendar.FINISH_POPUP_ACTION");
            intentFilter.addAction("com.samsung.android.calendar.SNOOZE_POPUP_ACTION");
            intentFilter.addAction("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON");
            intentFilter.addAction("com.samsung.android.calendar.ACTION_STRIPE_TOAST_MESSAGE_SHOW");
            intentFilter.addAction("com.samsung.android.calendar.ACTION_STRIPE_TOAST_MESSAGE_HIDE");
            intentFilter.addAction("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALERT_STOP");
            intentFilter.addAction("com.samsung.android.calendar.FINISH_POPUP_ACTION_BY_BUDS");
            intentFilter.addAction("com.samsung.android.calendar.FINISH_POPUP_ACTION_BY_BIXBY");
            intentFilter.addAction("com.samsung.android.calendar.action.continuity.DISMISS");

            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from the system or this app. The
            // listed actions match the branches of handleIntent.
            registerReceiver(intentReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        // Must run before setFragment, which copies alertType into the fragment, and before any
        // snooze, which needs actionIntents.
        handleIntent(this.getIntent());

        // Created before setFragment, which would otherwise skip.
        presenter = new AlertPopupPresenter(13);
        setFragment(false);

        ObservableCreator.create(new PresenterAction(presenter, 5)).observe(new PopupCallback(this, 3));
        ObservableCreator.create(new PresenterAction(presenter, 9)).observe(new PopupCallback(this, 4));
        ObservableCreator.create(new PresenterAction(presenter, 7)).observe(new PopupCallback(this, 0));

        // The two extra observers are wired only for alert type 1.
        if (alertType != 0 && alertType == 1)  {
            ObservableCreator.create(new PresenterAction(presenter, 4)).observe(new PopupCallback(this, 1));
            ObservableCreator.create(new PresenterAction(presenter, 8)).observe(new PopupCallback(this, 2));
        }

        AlertPopupPresenter eventPresenter = presenter;
        ObservableCreator.create(new EventSource(15)).subscribe(new PresenterAction(eventPresenter, 0));
        ObservableCreator.create(new EventSource(13)).observe(new PresenterAction(eventPresenter, 1));
        ObservableCreator.create(new EventSource(14)).observe(new PresenterAction(eventPresenter, 2));
        ObservableCreator.create(new EventSource(11)).observe(new PresenterAction(eventPresenter, 3));

        // Key interception is on only while the LED cover is not opened.
        boolean isFsaOpened = !NotificationHelper.isLedCoverOpened(this);

        // Intercept HOME, POWER and APP_SWITCH keys while the popup is shown
        KeyInterceptor.setIntercepted(this, 3, isFsaOpened);
        KeyInterceptor.setIntercepted(this, 26, isFsaOpened);
        KeyInterceptor.setIntercepted(this, 187, isFsaOpened);

        int cutout = 300;
        Handler handler = new Handler(Looper.getMainLooper());
        // PopupRunnable(this, 2) runs 300 ms after creation on the main looper.
        handler.postDelayed(new PopupRunnable(this, 2), cutout);

        OnBackInvokedDispatcher onBackInvokedDispatcher = this.getOnBackInvokedDispatcher();
        // Chooses the callback priority by SDK level; onBackInvoked forwards to onBackPressed.
        int priority = (Build.VERSION.SDK_INT < 36) ? OnBackInvokedDispatcher.PRIORITY_DEFAULT : -2;
        onBackInvokedDispatcher.registerOnBackInvokedCallback(priority, this);

        Display display = getDisplay();
        this.displayId = (display != null) ? display.getDisplayId() : 0;

        setTitle(" ");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Status bar and POWER interception are reapplied on every resume because onPause may have
        // released them.
        setStatusBarDisabled(true);
        KeyInterceptor.setIntercepted(this, 26, true);

        // Restricted mode ends the popup after the status-bar call has run.
        if (ScreenModeUtils.isRestrictedMode(this)) {
            finish();
            return;
        }

        Handler handler = this.mainHandler;
        Runnable hideRunnable = this.hideRunnable;
        // Removing before posting keeps at most one pending hideRunnable, which fires 700 ms later
        // unless focus, pause or destroy cancels it.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 700L);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        recordUserActivity(1);
        // Replacing the stored intent makes getIntent, used by the relaunch in onDestroy, return
        // the latest alert.
        setIntent(intent);
        handleIntent(intent);
        setFragment(false);
        // Holds a wake lock for 6000 ms after each new alert intent.
        TimerHelper.acquireWakeLock(getApplicationContext(), logTag, 6000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        DebugLogger.logAppend(new StringBuilder(), logTag, "onDestroy", "ExampleCalendarNoti");
        mainHandler.removeCallbacks(hideRunnable);

        if (receiverRegistered) {
            unregisterReceiver(intentReceiver);
            receiverRegistered = false;
        }

        // Relaunch and wake-lock release apply only when the cover was closed at creation.
        if (isCoverClosed) {
            boolean is18to9 = DeviceTypeUtils.isLargeScreen(getApplicationContext()) || DeviceModel.isTablet();
            if (!is18to9 || !savedState) {
                CoverState ledCoverState = new CoverState(null);
                boolean ledCoverOpened = DeviceModel.hasCoverDisplay() && ledCoverState.isActive();
                // Example: displayId 0 relaunches; displayId 1 relaunches only when a cover
                // display exists and its state is active.
                if (displayId != 1 || ledCoverOpened) {
                    AlertRelaunchHelper.relaunch(this.getBaseContext(), this.getIntent());
                }
            }
            DebugLogger.logAppend(new StringBuilder(), TimerHelper.TAG, "releaseWakeLock", "ExampleCalendarNoti");
            PowerManager.WakeLock wakeLock = TimerHelper.wakeLock;
            // Releases the shared wake lock only while it is held.
            if (wakeLock != null && wakeLock.isHeld()) {
                TimerHelper.wakeLock.release();
            }
        }

        if (featureFlags != null) {
            featureFlags.release();
            featureFlags = null;
        }

        // Listener slots are cleared only when the presenter still had a view.
        if (presenter != null && presenter.view != null) {
            PopupListenerRegistry registry = PopupListenerRegistry.INSTANCE;
            registry.snoozeListener = null;
            registry.dismissListener = null;
            registry.detailListener = null;
            registry.buttonListener = null;
            registry.focusListener = null;
        }

        if (statusBarManager != null) {
            statusBarManager = null;
        }

        // Tells the LED cover to close its copy unless the cover is opened.
        if (!NotificationHelper.isLedCoverOpened(this)) {
            sendFinishBroadcastToCover();
        }

        KeyInterceptor.setIntercepted(this, 3, false);
        KeyInterceptor.setIntercepted(this, 26, false);
        KeyInterceptor.setIntercepted(this, 187, false);

        synchronized (AlertPopupActivity.class) {
            running = false;
        }
        suppressed = false;
    }

    @Override
    public final void onPause() {
        // Cancels the pending hide, drops the exit animation, re-enables the status bar, and
        // records activity type 2.
        super.onPause();

        mainHandler.removeCallbacks(hideRunnable);
        overridePendingTransition(0, 0);

        setStatusBarDisabled(false);
        recordUserActivity(2);

        if (featureFlags != null) {
            CoverState ledCoverState = this.ledCoverState;
            // POWER interception is dropped only when an LED cover state exists, is inactive and
            // flag 17 is off; onResume takes it again.
            if (ledCoverState != null && !ledCoverState.isActive() && !featureFlags.isEnabled(17)) {
                KeyInterceptor.setIntercepted(this, 26, false);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Gaining focus cancels the pending hideRunnable and reapplies window state; losing focus
        // does nothing here.
        if (hasFocus) {
            mainHandler.removeCallbacks(hideRunnable);
            refreshWindowState();
            DeviceUtils.updateWindow(this);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.info("ExampleCalendarNoti", logTag + "onConfigurationChanged | semDisplayDeviceType = " + ConfigurationSemKt.getSemDisplayDeviceType(newConfig));

        // Fold handling applies only to foldable or folder-type models.
        if (!DeviceTypeUtils.isFoldableModel() && !DeviceModel.isFolderType()) {
            return;
        }

        int thresholdAPILevel = 2802;

        // Needs SEM_INT of at least 2802, a previous type of 0, a new type of 5 and an unchanged
        // orientation. Example: 0 portrait to 5 portrait snoozes and closes, while 0 portrait to 5
        // landscape does not.
        boolean isFolded = SemBuild.VERSION.SEM_INT >= thresholdAPILevel &&
                lastDisplayDeviceType == 0 &&
                ConfigurationSemKt.getSemDisplayDeviceType(newConfig) == 5 && lastOrientation == newConfig.orientation;

        // Baselines are updated before acting, so the next change compares with this
        // configuration.
        lastOrientation = newConfig.orientation;
        lastDisplayDeviceType = ConfigurationSemKt.getSemDisplayDeviceType(newConfig);

        if (isFolded) {
            recordSnooze();
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the popup asks to be restarted.
        scheduleRestart();
    }

    @Override
    public final void onBackInvoked() {
        onBackPressed();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        MessageLogger.logFlag(new StringBuilder().append(logTag).append("dispatchKeyEvent: ")
                .append(keyCode).append(" / "), keyHeld, "ExampleCalendarNoti");

        // The watched keys are HOME, BACK, code 1082, both volume keys and POWER. Their down
        // events are consumed and only set keyHeld, and a following up is consumed and calls
        // scheduleRestart once. Other actions, or an up with no held key, go to super.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || keyCode == 1082
                || (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_POWER)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyHeld = true;
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && keyHeld) {
                keyHeld = false;
                scheduleRestart();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * For stripe fragments (flag 15 or 16), a new channel goes to the fragment and
     * PopupRunnable(this, 1) runs after 2000 ms instead of finishing here. Otherwise dismissal is
     * notified and the activity finishes at once.
     */
    public final void dismissAndFinish() {
        if (featureFlags != null &&
                (featureFlags.isEnabled(15) ||
                        featureFlags.isEnabled(16))) {
            AlertFullPopupFragment fragment = (AlertFullPopupFragment) presenter.view;

            Context context = fragment.requireContext();
            // Reads the static alert type, which setFragment set from the same alertType.
            boolean isPopup = AlertFullPopupFragment.alertType == 1;
            fragment.applyChannel(NotificationChannelHelper.createChannel(context, fragment.snoozeTime, isPopup));

            int cutout = 2000;
            Handler delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(new PopupRunnable(this, 1), cutout);

            return;
        }

        boolean isPopup = alertType == 1;
        DismissNotifier.notifyDismiss(this, NotificationChannelHelper.createChannel(this, fragment.snoozeTime, isPopup));
        finish();
    }

    /**
     * Changes actionIntents[1] in place, so repeated snoozes overwrite its extras. The intent
     * carries snooze_time when a fragment exists, the click time, and action_from 4 for stripe
     * fragments.
     */
    public final void recordSnooze() {
        Intent intent = actionIntents[1];
        if (fragment != null) {
            intent.putExtra("snooze_time", fragment.snoozeTime);
            Logger.info("ExampleCalendarNoti", logTag + "Snooze time = " + fragment.snoozeTime);
        }

        intent.putExtra("snooze_clicked_time", System.currentTimeMillis());

        if (featureFlags != null &&
                (featureFlags.isEnabled(15) ||
                        featureFlags.isEnabled(16))) {
            intent.putExtra("action_from", 4);
        }

        sendBroadcastAndMute(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onDestroy reads this flag to skip the relaunch on large screens.
        savedState = true;

        if (fragment != null) {
            outState.putInt("snooze_time", this.fragment.snoozeTime);
            // Fold state is saved only on q7mq models and foldables, for the check in
            // onRestoreInstanceState.
            if (DeviceModel.modelName.startsWith("q7mq") || DeviceModel.isFoldable()) {
                outState.putInt("prev_fold_state", ConfigurationSemKt.getSemDisplayDeviceType(getResources().getConfiguration()));
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (fragment != null) {
            // Falls back to 5 minutes when no snooze time was saved.
            int snoozeTime = savedInstanceState.getInt("snooze_time", 5);
            fragment.snoozeTime = snoozeTime;
            fragment.updateSnoozeTime();

            if (DeviceModel.modelName.startsWith("q7mq") || DeviceModel.isFoldable()) {
                int savedState = savedInstanceState.getInt("prev_fold_state", 0);
                int currentState = ConfigurationSemKt.getSemDisplayDeviceType(getResources().getConfiguration());
                if (SemBuild.VERSION.SEM_INT >= 2802) {
                    // Same fold rule as onConfigurationChanged for the recreated case: saved type
                    // 0 and current type 5 on SEM_INT 2802 or above snooze and close the popup.
                    if (savedState == 0 && currentState == 5) {
                        recordSnooze();
                        finish();
                    }
                }
            }
        }
    }

    public final void scheduleRestart() {
        if (isCoverClosed) {
            // When the cover was closed, a local restart broadcast goes out first.
            AlertBroadcaster.send(getApplicationContext(), "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_SNOOZED_NOTIFICATION_RESTART");
        }
        restarting = true;
        // The no-argument Handler uses the calling thread's looper; PopupRunnable(this, 0) runs
        // 300 ms later.
        new Handler().postDelayed(new PopupRunnable(this, 0), 300);
    }

    /**
     * Creates the manager once and reuses it until onDestroy clears it.
     */
    public final SemStatusBarManager getStatusBarManager() {
        Logger.debug("ExampleCalendarNoti", logTag + "getSemStatusBarManager()");
        if (statusBarManager == null) {
            statusBarManager = SemStatusBarManager.from(this);
        } else {
            Logger.debug("ExampleCalendarNoti", logTag + "sStatusBar instance already exist");
        }
        return statusBarManager;
    }

    public final void refreshWindowState() {
        Optional optional = Optional.ofNullable(this);
        // Maps this activity through ActivityFunction(13) and applies ConsumerAction(12) only when
        // the mapped value is present.
        com.samsung.android.rubin.sdk.module.fence.a_2.mapChecked(new ActivityFunction(13), optional, "map(...)")
                .ifPresent(new ConsumerAction(12));
    }

    public final void recordUserActivity(int eventType) {
        // Types 0 and 1 stamp the time and apply different consumers. Type 2 applies
        // ConsumerAction(11) only after a 500 ms gap and leaves the stamp as it is. Example: stamp
        // at 1000, pause at 1300 skips, pause at 1600 applies. Any other value does nothing.
        switch (eventType) {
            case 0: {
                lastUserActivityTime = System.currentTimeMillis();
                Optional optional = Optional.ofNullable(this);
                com.samsung.android.rubin.sdk.module.fence.a_2.mapChecked(new ActivityFunction(13), optional, "map(...)")
                        .ifPresent(new ConsumerAction(9));
                break;
            }
            case 1: {
                lastUserActivityTime = System.currentTimeMillis();
                Optional optional = Optional.ofNullable(this);
                com.samsung.android.rubin.sdk.module.fence.a_2.mapChecked(new ActivityFunction(13), optional, "map(...)")
                        .ifPresent(new ConsumerAction(10));
                break;
            }
            case 2: {
                if (System.currentTimeMillis() - lastUserActivityTime > 500L) {
                    Optional optional = Optional.ofNullable(this);
                    com.samsung.android.rubin.sdk.module.fence.a_2.mapChecked(new ActivityFunction(13), optional, "map(...)")
                            .ifPresent(new ConsumerAction(11));
                }
                break;
            }
        }
    }

    /**
     * Built during construction, so it exists before onResume first posts it.
     */
    public final PopupRunnable hideRunnable = new PopupRunnable(this, 3);
}
