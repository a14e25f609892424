/*
 * Alert popup shown over the lock screen that maps its buttons to pre-built intents and closes
 * itself on a power key press, when the user leaves, on cover events or on a finish broadcast.
 * onCreate sets window flags, registers a receiver for control actions and reads the launch
 * intent, which sets alertType and the intent array. It then sets up the cover SDK listeners and
 * finally the ButtonController and popup fragment, so alertType is known before the popup is
 * built. handleIntent serves launch intents, new intents and receiver broadcasts alike: the
 * control actions act on the button controller, and any other intent reloads the alert type and
 * intents. Each registration keeps a flag so onDestroy undoes only what was actually registered.
 */
package com.samsung.android.app.calendarnotification;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.app.common.domain.alert.AlertType;
import com.samsung.android.app.common.ui.alert.ButtonController;
import com.samsung.android.app.calendarnotification.popupview.CoverPopupFactory;
import com.samsung.android.app.calendarnotification.popupview.FullPopupFactory;
import com.samsung.android.app.calendarnotification.popupview.PopupFragment;
import com.android.calendar.ActivityState;
import com.android.calendar.Feature;
import com.android.calendar.alerts.policy.PopupPolicy;
import com.android.calendar.alerts.util.AlertUtils;
import com.android.calendar.alerts.util.CoverStateHelper;
import com.android.calendar.core.platform.sem.view.window.manager.wrapper.WindowManagerWrapper;
import com.android.calendar.core.util.WindowUtils;
import com.samsung.android.libcalendar.platform.log.AppLog;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

public class AlertPopupActivity extends FragmentActivity {
    private static final String TAG = AppLog.tag("AlertPopupActivity");
    /**
     * Receives the three control actions added in registerActionReceiver and sends them through
     * the same path as activity intents.
     */
    private final BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };
    /**
     * Guard flags: each is set on a successful register call and checked in onDestroy.
     */
    private boolean receiverRegistered = false;
    private boolean coverStateRegistered = false;
    private boolean coverKeysRegistered = false;
    private AlertType alertType;
    ButtonController<View> buttonController;
    /**
     * Set on power key down, so only a full down-then-up pair seen by this activity finishes it.
     */
    private boolean powerKeyPressed = false;
    /**
     * Stamped by setWindowFlags operations 0 and 1, and compared against by operation 2.
     */
    private long lastTouchTime;
    private ScoverManager scoverManager;
    /**
     * Registered only for cover type 7; when the cover accepts a touch, cover touch is turned off
     * on the button controller.
     */
    private final ScoverManager.NfcLedCoverTouchListener nfcTouchListener
            = new ScoverManager.NfcLedCoverTouchListener() {
        @Override
        public void onCoverTouchAccept() {
            buttonController.setCoverTouch(false);
            AppLog.info("SamsungCalendarNoti", TAG + "onCoverTouchAccept()");
        }
    };
    private final ScoverManager.CoverPowerKeyListener powerKeyListener =
            new ScoverManager.CoverPowerKeyListener() {
        @Override
        public void onPowerKeyPress() {
            super.onPowerKeyPress();
            // initCover runs before initPopupView, so this listener can fire while
            // buttonController is still null.
            if (buttonController != null) {
                buttonController.closeByCover();
            }
            AppLog.info("SamsungCalendarNoti", TAG + "Neon/Flip/Led Cover onCoverPowerKeyPress");
        }
    };
    /**
     * An opened cover turns the power key back on and swaps in the full popup, while a closed
     * cover closes the popup through the controller. Events are ignored while finishing.
     */
    private final ScoverManager.StateListener coverStateListener =
            new ScoverManager.StateListener() {
        @Override
        public void onCoverStateChanged(ScoverState state) {
            if ((state == null) || isFinishing()) {
                AppLog.info("SamsungCalendarNoti", TAG + "SCover state is null or finishing");
                return;
            }

            if (state.getSwitchState()) {
                AppLog.info("SamsungCalendarNoti", TAG + "SCover opened");
                setSleepKeyEnabled(KeyEvent.KEYCODE_POWER, true);
                showPopupFragment("AlertFullPopupFragment");
            } else {
                AppLog.info("SamsungCalendarNoti", TAG + "SCover closed");
                if (buttonController != null) {
                    buttonController.closeByCover();
                }
            }
        }
    };
    /**
     * Built by PendingIntentFactory from the latest alert intent and indexed 0 to 4 by the button
     * handlers. A null result makes the activity finish.
     */
    private Intent[] pendingIntents = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not return from onCreate, so the setup below still runs and onDestroy
        // later undoes it.
        if (PopupPolicy.shouldFinish(this, true)) {
            finish();
        }

        // The navigation bar is hidden when no permanent menu key is reported, and again on each
        // focus gain.
        if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
            hideNavigationBar();
        }

        if (!Feature.supportsRotation(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Operation 0 turns the screen on, shows over the lock screen, allows locking while the
        // screen is on, and stamps lastTouchTime.
        setWindowFlags(0);
        registerActionReceiver();
        // Must run before initPopupView, because ButtonController and the fragment factories use
        // the alertType set here.
        handleIntent(getIntent());

        initCover();
        initPopupView();

        // A 5000 ms wake lock is requested 300 ms after creation, while onNewIntent requests it
        // immediately.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> { AlertUtils.acquireWakeLock(getApplicationContext(), 5000L, TAG); },
                300);
    }

    private void initPopupView() {
        // The controller keeps the alertType current at creation; a later intent changes the
        // field, and that value is used when a new fragment is shown.
        buttonController = new ButtonController<>(alertType);

        showPopupFragment(getPopupFragmentTag());

        // Buttons map to intents as first→1, second→2, third→0 and fourth→3, and the extra button
        // uses index 4 as a service.
        buttonController.firstButtonClicks().subscribe(this::onFirstButtonClick);
        buttonController.thirdButtonClicks().subscribe(this::onThirdButtonClick);
        buttonController.secondButtonClicks().subscribe(this::onSecondButtonClick);
        buttonController.fourthButtonClicks().subscribe(this::onFourthButtonClick);
        buttonController.uberButtonClicks().subscribe(this::launchUber);
        buttonController.init();
    }

    private void initCover() {
        // scoverManager is created only when the SDK initializes; otherwise it stays null and
        // every cover registration is skipped.
        if (isScoverSupported()) {
            scoverManager = new ScoverManager(this);
            registerCoverStateListener();
            registerCoverKeys();
        }
    }

    private boolean isScoverSupported() {
        // initialize throws on devices or arguments it does not support, and that failure is
        // logged and reported as false.
        Scover mScover = new Scover();
        try {
            mScover.initialize(this);
            return true;
        } catch (IllegalArgumentException | SsdkUnsupportedException e) {
            AppLog.error("SamsungCalendarNoti", TAG + e.toString());
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Operation 1 only adds the turn-screen-on flag and restamps lastTouchTime.
        setWindowFlags(1);

        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent);
        handleIntent(intent);

        AlertUtils.acquireWakeLock(getApplicationContext(), 5000L, TAG);
    }

    @TargetApi(24)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !ViewConfiguration.get(this).hasPermanentMenuKey()) {
            this.hideNavigationBar();
        }
    }

    @TargetApi(24)
    private void hideNavigationBar() {
        // findWindow yields an optional window, and nothing happens when no window is present.
        WindowUtils.findWindow(this).ifPresent(
                (Window window) -> { window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION); });
    }

    @Override
    protected void onDestroy() {
        // Each flag guards its own unregistration; unregisterCoverKeys clears coverKeysRegistered
        // itself.
        if (receiverRegistered) {
            unregisterReceiver(intentReceiver);
            receiverRegistered = false;
        }
        if (coverStateRegistered) {
            scoverManager.unregisterListener(coverStateListener);
            coverStateRegistered = false;
        }
        if (coverKeysRegistered) {
            unregisterCoverKeys();
        }
        scoverManager = null;
        // Called without a null check, so buttonController must have been created in onCreate.
        buttonController.release();
        super.onDestroy();
    }

    private void unregisterCoverKeys() {
        // Mirrors the type branches of registerCoverKeys. When no cover state is available,
        // nothing is unregistered and the flag stays set.
        ScoverState coverState = scoverManager.getCoverState();
        if (coverState != null) {
            try {
                if (coverState.type == 7) {
                    scoverManager.unregisterNfcTouchListener(nfcTouchListener);
                    scoverManager.unregisterCoverPowerKeyListener(powerKeyListener);
                } else if ((coverState.type == 0)
                        || (coverState.type == 11)) {
                    scoverManager.unregisterCoverPowerKeyListener(powerKeyListener);
                }
            } catch (SsdkUnsupportedException e) {
                AppLog.error("SamsungCalendarNoti", TAG + e.toString());
            }
            coverKeysRegistered = false;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        finish();
    }

    private String getPopupFragmentTag() {
        // The cover popup is chosen only when the feature is supported and the cover is currently
        // closed; any other case gets the full popup.
        return Feature.supportsCoverPopup(this)
                && CoverStateHelper.getInstance().isCoverClosed(getBaseContext())
                        ? "AlertCoverPopupFragment"
                        : "AlertFullPopupFragment";
    }

    /**
     * Builds the fragment for the current alertType, hands it to the controller, and replaces the
     * content view with it. An unknown tag throws IllegalArgumentException.
     */
    private void showPopupFragment(String fragmentTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        PopupFragment popupFragment;

        switch (fragmentTag) {
            case "AlertFullPopupFragment":
                popupFragment = FullPopupFactory.create(alertType);
                break;
            case "AlertCoverPopupFragment":
                popupFragment = CoverPopupFactory.create(alertType);
                break;
            default:
                throw new IllegalArgumentException("Unsupported tag : " + fragmentTag);
        }

        buttonController.setPopupView(popupFragment);

        // commitAllowingStateLoss lets the replacement go ahead even after state has been saved,
        // for example when a cover event arrives while the activity is paused.
        transaction.replace(android.R.id.content, popupFragment, fragmentTag).commitAllowingStateLoss();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            AppLog.info("SamsungCalendarNoti", TAG + "Received intent is null");
            return;
        }

        final String action = intent.getAction();
        if ("com.samsung.android.calendar.FINISH_POPUP_ACTION".equals(action)) {
            AppLog.info("SamsungCalendarNoti", TAG + "Finish AlertPopupActivity");
            finish();
        } else if ("com.samsung.android.calendar.HIDE_ALERT_BUTTON".equals(action)) {
            // When the extra is missing, the button is treated as pressed (true).
            boolean isPressed = intent.getBooleanExtra("isPressed", true);
            buttonController.hideAlertButton(isPressed);
        } else if ("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON".equals(action)) {
            buttonController.focusDetailButton();
        } else {
            // Any intent that is not a control action is treated as a new alert, with the type
            // defaulting to EVENT when alert_type is absent.
            alertType = AlertType.fromValue(intent.getIntExtra("alert_type", AlertType.EVENT.getValue()));
            pendingIntents = PendingIntentFactory.create(this, intent, alertType);
            if (pendingIntents == null) {
                finish();
            }
        }
    }

    private void registerActionReceiver() {
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.samsung.android.calendar.HIDE_ALERT_BUTTON");
            intentFilter.addAction("com.samsung.android.calendar.FINISH_POPUP_ACTION");
            intentFilter.addAction("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
            registerReceiver(intentReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    private void registerCoverKeys() {
        if (!coverKeysRegistered) {
            // Cover type 7 gets both the touch and power key listeners, types 0 and 11 get only
            // the power key listener, and other types get none.
            ScoverState coverState = scoverManager.getCoverState();
            if (coverState != null) {
                if (coverState.type == 7) {
                    registerNfcTouchListener();
                    registerPowerKeyListener();
                } else if ((coverState.type == 0)
                        || (coverState.type == 11)) {
                    registerPowerKeyListener();
                }
            }
        }
    }

    private void registerCoverStateListener() {
        if (!coverStateRegistered) {
            scoverManager.registerListener(coverStateListener);
            coverStateRegistered = true;
        }
    }

    private void registerNfcTouchListener() {
        try {
            // coverKeysRegistered becomes true if either registration succeeds, and an unsupported
            // SDK only logs the error.
            scoverManager.registerNfcTouchListener(3, nfcTouchListener);
            coverKeysRegistered = true;
        } catch (SsdkUnsupportedException e) {
            AppLog.error("SamsungCalendarNoti", TAG + e.toString());
        }
    }

    private void registerPowerKeyListener() {
        try {
            scoverManager.registerCoverPowerKeyListener(powerKeyListener);
            coverKeysRegistered = true;
        } catch (SsdkUnsupportedException e) {
            AppLog.error("SamsungCalendarNoti", TAG + e.toString());
        }
    }

    private void setSleepKeyEnabled(int keyCode, boolean enabled) {
        // Asks the window manager to deliver the given system key to this component while enabled,
        // or to stop delivering it.
        WindowManagerWrapper.requestSystemKeyEvent(WindowManagerWrapper.getInstance(), keyCode, getComponentName(), enabled);
    }

    @Override
    protected void onResume() {
        // Paired with the disable in onPause, so power key events reach the popup only while it is
        // in the foreground.
        setSleepKeyEnabled(KeyEvent.KEYCODE_POWER, true);

        if (ActivityState.shouldFinish(this)) {
            finish();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Operation 2 may clear turn-screen-on, and the power key is handed back to the system.
        setWindowFlags(2);
        setSleepKeyEnabled(KeyEvent.KEYCODE_POWER, false);
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_POWER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    powerKeyPressed = true;
                } else if ((event.getAction() == KeyEvent.ACTION_UP) && powerKeyPressed) {
                    finish();
                    powerKeyPressed = false;
                    // Consuming the up event keeps it from reaching the default handling.
                    return true;
                }
                break;
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    @TargetApi(24)
    private void setWindowFlags(int operation) {
        switch (operation) {
            case 0:
                lastTouchTime = System.currentTimeMillis();
                WindowUtils.findWindow(this).ifPresent(
                        (Window window)
                                -> window.addFlags(
                                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON));
                break;
            case 1:
                lastTouchTime = System.currentTimeMillis();
                WindowUtils.findWindow(this).ifPresent(
                        (Window window) -> window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON));
                break;
            case 2:
                // For example, a pause 300 ms after the stamp keeps the flag, while one 800 ms
                // after clears it.
                if (System.currentTimeMillis() - lastTouchTime > 500) {
                    WindowUtils.findWindow(this).ifPresent(
                            (Window window) -> window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON));
                }
                break;
            default:
                break;
        }
    }

    private void onFirstButtonClick() {
        sendAndFinish(pendingIntents[1]);
    }

    private void onSecondButtonClick() {
        sendAndFinish(pendingIntents[2]);
    }

    private void onThirdButtonClick() {
        sendAndFinish(pendingIntents[0]);
    }

    private void onFourthButtonClick() {
        sendAndFinish(pendingIntents[3]);
    }

    private void launchUber() {
        // Starts pendingIntents[4] as a service with request code 0; FLAG_UPDATE_CURRENT replaces
        // the extras of a matching existing PendingIntent.
        PendingIntent pi = PendingIntent.getService(
                this, 0, pendingIntents[4], PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            AppLog.error("SamsungCalendarNoti", TAG + "launchUber | CanceledException");
        }
        finish();
    }

    private void sendAndFinish(Intent intent) {
        // The popup finishes right after broadcasting, whatever the receiver does.
        sendBroadcast(intent);
        finish();
    }
}
