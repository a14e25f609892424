/*
 * Shows an alert as a popup over the lock screen, choosing between a full and a cover popup
 * fragment, and closes when the user leaves, presses power or a finish broadcast arrives. Intents
 * reach handleIntent both as the launch or new intent and through a non-exported receiver that
 * accepts only the hide-button, finish and change-focus actions. When the cover SDK initializes,
 * listeners for cover state, NFC touch and the cover power key act on popupFragment, the fragment
 * last placed by showFragment. Each registration sets a flag that stops a second registration and
 * tells onDestroy what to remove.
 */
package com.android.calendar.alerts.view.popupview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.android.calendar.ActivityState;
import com.android.calendar.Feature;
import com.android.calendar.alerts.policy.PopupPolicy;
import com.android.calendar.alerts.util.AlertUtils;
import com.android.calendar.alerts.util.CoverStateHelper;
import com.android.calendar.alerts.view.popupview.common.AlertPopup;
import qs.Logger;
import com.android.calendar.core.platform.sem.view.window.manager.wrapper.WindowManagerWrapper;
import com.android.calendar.core.util.WindowUtils;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

public class AlertPopupActivity extends Activity {
    private static final String TAG = Logger.makeTag(AlertPopupActivity.class.getSimpleName());
    /**
     * Time of the last create or new intent; handleTouchState uses it on pause to decide whether
     * to drop the turn-screen-on flag.
     */
    private long lastTouchTime;
    private boolean receiverRegistered = false;
    private boolean stateListenerRegistered = false;
    private boolean keyListenerRegistered = false;
    /**
     * Set on a power key press, so only a release that follows a press seen by this activity
     * finishes it.
     */
    private boolean powerKeyDown = false;
    private AlertPopup popupFragment;
    private ScoverManager scoverManager;

    private final BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };

    private final ScoverManager.NfcLedCoverTouchListener nfcTouchListener;

    {

        // Accepting through the NFC cover touch dismisses the popup with false; being built in an
        // instance initializer, the listener exists before onCreate runs.
        nfcTouchListener = new ScoverManager.NfcLedCoverTouchListener() {
            @Override
            public void onCoverTouchAccept() {
                if (AlertPopupActivity.this.popupFragment != null) {
                    AlertPopupActivity.this.popupFragment.dismiss(false);
                }
                Logger.info("SPlannerAlarm", AlertPopupActivity.TAG + "onCoverTouchAccept()");
            }
        };
    }

    private final ScoverManager.CoverPowerKeyListener powerKeyListener;

    {

        powerKeyListener = new ScoverManager.CoverPowerKeyListener() {
            @Override
            public void onPowerKeyPress() {
                super.onPowerKeyPress();
                if (AlertPopupActivity.this.popupFragment != null) {
                    AlertPopupActivity.this.popupFragment.stopAlert();
                }
                Logger.info("SPlannerAlarm", AlertPopupActivity.TAG + "Neon/Flip/Led Cover onCoverPowerKeyPress");
            }
        };
    }

    private final ScoverManager.StateListener coverStateListener;

    {
        coverStateListener = new ScoverManager.StateListener() {
            @Override
            public void onCoverStateChanged(ScoverState state) {
                // Null states and changes that arrive while the activity is finishing are ignored.
                // Opening the cover turns flag request 26 on and replaces any shown popup with a
                // new full popup; closing it only stops the alert and keeps the current fragment.
                if (state == null || isFinishing()) {
                    Logger.info("SPlannerAlarm", TAG + "SCover state is null or finishing");
                    return;
                }

                if (state.getSwitchState()) {
                    Logger.info("SPlannerAlarm", TAG + "SCover opened");
                    setActivityFlag(26, true);
                    showFragment("AlertFullPopupFragment");
                    return;
                }

                Logger.info("SPlannerAlarm", TAG + "SCover closed");
                if (AlertPopupActivity.this.popupFragment != null) {
                    AlertPopupActivity.this.popupFragment.stopAlert();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PopupPolicy.shouldFinish(this, true)) {
            finish();
        }

        // Content is laid out as if navigation were hidden only on devices without a hardware menu
        // key; onWindowFocusChanged reapplies this each time focus returns.
        if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
            hideSystemUi();
        }

        if (!Feature.supportsRotation(this)) {
            // 1 is portrait, which fixes the orientation where rotation is not supported.
            this.setRequestedOrientation(1);
        }

        // State 0 records the time and adds the turn-screen-on, show-when-locked and
        // allow-lock-while-screen-on window flags before the first fragment is shown.
        handleTouchState(0);
        registerIntentReceiver();
        handleIntent(getIntent());
        initCover();
    }

    private void initCover() {
        // Without a working cover SDK, scoverManager stays null and no listener flag is set, so
        // onDestroy skips all cover cleanup.
        if (!isCoverSupported()) {
            return;
        }
        scoverManager = new ScoverManager(this);
        registerStateListener();
        registerCoverKeys();
    }

    /**
     * Reports false when Scover.initialize throws IllegalArgumentException or
     * SsdkUnsupportedException; any other exception propagates to onCreate.
     */
    private boolean isCoverSupported() {
        boolean isCoverSupported = true;
        Scover scover = new Scover();

        try {
            scover.initialize(this);
        } catch (IllegalArgumentException | SsdkUnsupportedException e) {
            Logger.error("SPlannerAlarm", TAG + e.toString());
            isCoverSupported = false;
        }

        return isCoverSupported;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // State 1 refreshes the touch time and re-adds only the turn-screen-on flag; setIntent
        // runs before handleIntent so that getIntent returns this intent.
        handleTouchState(1);
        setIntent(intent);
        handleIntent(intent);
        // A wake lock is requested through AlertUtils, passing 5000 ms and this class's tag.
        AlertUtils.acquireWakeLock(this, 5000L, TAG);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !ViewConfiguration.get(this).hasPermanentMenuKey()) {
            hideSystemUi();
        }
    }

    private void hideSystemUi() {
        WindowUtils.findWindow(this).ifPresent(window -> window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION));
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(intentReceiver);
            receiverRegistered = false;
        }

        if (stateListenerRegistered) {
            scoverManager.unregisterListener(coverStateListener);
            stateListenerRegistered = false;
        }

        if (keyListenerRegistered) {
            unregisterCoverKeys();
        }

        scoverManager = null;
        popupFragment = null;
        super.onDestroy();
    }

    private void unregisterCoverKeys() {
        // Uses the same cover types as registerCoverKeys: type 7 had both listeners, while types 0
        // and 11 had only the power key one.
        ScoverState coverState = scoverManager.getCoverState();

        if (coverState != null) {
            try {
                if (coverState.type == 7) {
                    scoverManager.unregisterNfcTouchListener(nfcTouchListener);
                    scoverManager.unregisterCoverPowerKeyListener(powerKeyListener);
                } else if (coverState.type == 0 || coverState.type == 11) {
                    scoverManager.unregisterCoverPowerKeyListener(powerKeyListener);
                }
            } catch (SsdkUnsupportedException e) {
                Logger.error("SPlannerAlarm", TAG + e.toString());
            }
            keyListenerRegistered = false;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // When the user leaves the popup by their own choice, such as going home, the popup
        // closes.
        finish();
    }

    private String getPopupFragmentTag() {
        // The cover popup is used only when the feature is supported and the cover is closed; in
        // every other case the full popup is used.
        return Feature.supportsCoverPopup(this) && CoverStateHelper.getInstance().isCoverClosed(getBaseContext())
                ? "AlertCoverPopupFragment"
                : "AlertFullPopupFragment";
    }

    private void showFragment(String popupFragmentTag) {
        // Each call creates a new fragment and replaces whatever is in the content view, so
        // popupFragment points at the one just added. commitAllowingStateLoss lets this run from
        // listeners and broadcasts even after state is saved, though that transaction may then not
        // be restored.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        switch (popupFragmentTag) {
            case "AlertFullPopupFragment":
                popupFragment = com.android.calendar.alerts.view.popupview.full.AlertFullPopupFragment.newInstance();
                break;
            case "AlertCoverPopupFragment":
                popupFragment = com.android.calendar.alerts.view.popupview.cover.AlertCoverPopupFragment.newInstance();
                break;
            default:
                throw new IllegalArgumentException("Unsupported tag : " + popupFragmentTag);
        }

        transaction.replace(android.R.id.content, (Fragment) popupFragment, popupFragmentTag)
                .commitAllowingStateLoss();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            Logger.info("SPlannerAlarm", TAG + "Received intent is null");
            return;
        }

        String action = intent.getAction();

        // The finish, hide-button and change-focus actions keep the current fragment (change-focus
        // shows one when none is shown yet). Every other action, including a null action, shows a
        // fresh fragment.
        if ("com.samsung.android.calendar.FINISH_POPUP_ACTION".equals(action)) {
            Logger.info("SPlannerAlarm", TAG + "Finish AlertPopupActivity");
            finish();
        } else if ("com.samsung.android.calendar.HIDE_ALERT_BUTTON".equals(action)) {
            // A missing isPressed extra counts as pressed.
            boolean isPressed = intent.getBooleanExtra("isPressed", true);
            popupFragment.setButtonPressed(isPressed);
        } else if ("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON".equals(action) && popupFragment != null) {
            popupFragment.focusDetailButton();
        } else {
            showFragment(getPopupFragmentTag());
        }
    }

    private void registerIntentReceiver() {
        if (receiverRegistered) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.calendar.HIDE_ALERT_BUTTON");
        intentFilter.addAction("com.samsung.android.calendar.FINISH_POPUP_ACTION");
        intentFilter.addAction("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON");
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps out of this receiver.
        registerReceiver(intentReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }

    private void registerCoverKeys() {
        if (keyListenerRegistered) {
            return;
        }

        ScoverState coverState = scoverManager.getCoverState();

        if (coverState != null) {
            // Type 7 gets both the NFC touch and the power key listeners, and types 0 and 11 get
            // only the power key one; a null state or any other type registers nothing.
            // keyListenerRegistered is set by whichever registration succeeds, and a failed one is
            // only logged.
            if (coverState.type == 7) {
                registerNfcTouchListener();
                registerPowerKeyListener();
            } else if (coverState.type == 0 || coverState.type == 11) {
                registerPowerKeyListener();
            }
        }
    }

    private void registerStateListener() {
        if (stateListenerRegistered) {
            return;
        }

        scoverManager.registerListener(coverStateListener);
        stateListenerRegistered = true;
    }

    private void registerNfcTouchListener() {
        try {
            scoverManager.registerNfcTouchListener(3, nfcTouchListener);
            keyListenerRegistered = true;
        } catch (SsdkUnsupportedException e) {
            Logger.error("SPlannerAlarm", TAG + e.toString());
        }
    }

    private void registerPowerKeyListener() {
        try {
            scoverManager.registerCoverPowerKeyListener(powerKeyListener);
            keyListenerRegistered = true;
        } catch (SsdkUnsupportedException e) {
            Logger.error("SPlannerAlarm", TAG + e.toString());
        }
    }

    private void setActivityFlag(int flagToCheck, boolean setFlag) {
        // Passes the flag and this component to the window manager wrapper; onResume turns flag 26
        // on and onPause turns it off again.
        WindowManagerWrapper.requestSystemKeyEvent(WindowManagerWrapper.getInstance(), flagToCheck, getComponentName(), setFlag);
    }

    @Override
    protected void onResume() {
        setActivityFlag(26, true);
        // ActivityState may end the popup on resume, and super.onResume still runs afterward as
        // the framework requires.
        if (ActivityState.shouldFinish(this)) {
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // State 2 clears turn-screen-on only when more than 500 ms have passed since the last
        // create or new intent.
        handleTouchState(2);
        setActivityFlag(26, false);
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_POWER:
                // A down is passed on but remembered; the matching up finishes the activity and is
                // consumed. An up with no recorded down, or any other action, is passed on
                // unchanged, and other keys always go to the default dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    powerKeyDown = true;
                    handled = super.dispatchKeyEvent(event);
                } else if (event.getAction() == KeyEvent.ACTION_UP && powerKeyDown) {
                    finish();
                    powerKeyDown = false;
                    handled = true;
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
                break;
            default:
                handled = super.dispatchKeyEvent(event);
                break;
        }

        return handled;
    }

    private void handleTouchState(int state) {
        switch (state) {
            case 0:
                this.lastTouchTime = System.currentTimeMillis();
                WindowUtils.findWindow(this).ifPresent(window -> window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON));
                break;
            case 1:
                this.lastTouchTime = System.currentTimeMillis();
                WindowUtils.findWindow(this).ifPresent(window -> window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON));
                break;
            case 2:
                // Example: with a new intent at 1000 ms, a pause at 1300 ms keeps the flag (300 is
                // not above 500), while a pause at 1600 ms clears it (600 is).
                if (System.currentTimeMillis() - this.lastTouchTime > 500L) {
                    WindowUtils.findWindow(this).ifPresent(window -> window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON));
                }
                break;
        }
    }

}
