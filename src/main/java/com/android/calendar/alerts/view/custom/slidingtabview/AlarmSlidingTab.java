/*
 * Hosts one AlarmHandle inside a RelativeLayout and turns touches on it into grab-state changes
 * and trigger callbacks for an OnTriggerListener. A press or hover-enter that lands on the handle
 * starts tracking. From then on the layout intercepts the gesture and forwards moves to the handle
 * while its state is 1. On release or cancel it resets the handle and reports grabbed state 0.
 * Messages sent to the nested AlarmHandler are passed to the handle through a weak reference to
 * the tab.
 */
package com.android.calendar.alerts.view.custom.slidingtabview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.calendar.alerts.util.AlertUtils;
import com.android.calendar.common.helper.WeakHandler;
import qs.Logger;
import com.samsung.android.libcalendar.platform.wrapper.os.vibrator.sem.VibrationHelper;
import com.samsung.android.app.calendar.activity.SemVibrator;
import com.samsung.android.app.calendarnotification.popupview.custom.slidingtabview.OnTriggerListener;

public class AlarmSlidingTab
        extends RelativeLayout {
    private static final String TAG = Logger.makeTag(AlarmSlidingTab.class.getSimpleName());
    private AlarmHandle alarmHandle = null;
    private OnTriggerListener onTriggerListener;
    private Vibrator vibrator;
    private Context context = null;
    /**
     * Last cover values given to setCoverState2; init2 starts them as not covered with state 0.
     */
    boolean covered;
    int coverState;
    /**
     * Last grab state reported to the listener; setGrabbedState compares against it, so a repeated
     * state is not reported twice.
     */
    private int grabbedState = 0;
    /**
     * True from the press that starts a grab until release or cancel; while it is set, touches are
     * intercepted and handled here even outside the handle.
     */
    boolean isTracking;
    boolean isHapticEnabled = false;

    public AlarmSlidingTab(Context context) {
        super(context);
        this.context = context;
        init2();
    }

    public AlarmSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init2();
    }

    private void init2() {
        Logger.verbose("AlarmSlidingTab", TAG + "Start init()");
        this.covered = false;
        this.coverState = 0;
        this.alarmHandle = new AlarmHandle(this.context, this, 1, this);
        // The haptic setting is read once at construction, so this instance does not see a later
        // change to it.
        this.isHapticEnabled = AlertUtils.isHapticEnabled(this.context);
    }

    public void setOnTriggerListener(OnTriggerListener mOnTriggerListener) {
        this.onTriggerListener = mOnTriggerListener;
    }

    public void setCoverState2(boolean covered, int coverState) {
        Logger.verbose("AlarmSlidingTab", TAG + "Start setCoverState()");
        this.covered = covered;
        this.coverState = coverState;
        if (this.alarmHandle != null) {
            this.alarmHandle.updateCoverState();
        }
    }


    protected void notifyTrigger(int trigger) {
        // vibrate runs before the listener call, so feedback is attempted even when no listener is
        // set.
        vibrate();
        if (this.onTriggerListener != null) {
            this.onTriggerListener.onTrigger(this, trigger);
        }
    }


    void setGrabbedState(int state) {
        if (state != this.grabbedState) {
            this.grabbedState = state;
            if (this.onTriggerListener != null) {
                this.onTriggerListener.onGrabbedStateChange(this, this.grabbedState);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("AlarmSlidingTab", "onConfigurationChanged()");
        this.alarmHandle.refresh();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.alarmHandle.updateLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = true;
        int action = event.getAction();
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        boolean hit = this.alarmHandle.contains(x, y);
        // Returning true, while tracking or when the touch hits the handle, routes the rest of the
        // gesture to onTouchEvent; any other touch returns false and reaches the children. Actions
        // other than down (0) and hover-enter (9) are intercepted with no further work.
        if ((this.isTracking) || (hit)) {
            switch (action) {
                default:
                    return intercepted;
                case 0:
                case 9:
                    vibrate();
                    this.isTracking = true;
                    // A press outside the handle that only continues tracking vibrates but does
                    // not grab; a hit sets handle state 1, reports grab state 1 and, with haptics
                    // on, fires trigger 1, which vibrates once more.
                    if (hit) {
                        this.alarmHandle.setState(1);
                        setGrabbedState(1);
                        if (this.isHapticEnabled) {
                            notifyTrigger(1);
                        }
                    }
                    return intercepted;
            }
        }
        intercepted = false;
        return intercepted;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (this.isTracking) {
            switch (event.getAction()) {
                default:
                    break;
                // Release, cancel and a second pointer lifting all end the grab the same way:
                // tracking stops, the handle goes back to state 0 and is reset, and grab state 0
                // is reported.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    this.isTracking = false;
                    this.alarmHandle.setState(0);
                    this.alarmHandle.reset();
                    setGrabbedState(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are passed on only while the handle is in grabbed state 1; otherwise
                    // they are consumed without effect.
                    if (this.alarmHandle.getState() == 1) {
                        this.alarmHandle.handleMove(event);
                        break;
                    }
                    break;
            }
            return handled;
        }
        // With no active grab, the event gets RelativeLayout's default handling.
        handled = super.onTouchEvent(event);
        return handled;
    }

    public void setIsTracking(boolean isTracking) {
        this.isTracking = isTracking;
    }

    public synchronized void vibrate() {
        // The Vibrator is fetched on first use, and synchronized keeps concurrent callers from
        // fetching it twice. Vibration happens only when the device has a haptic engine and the
        // system haptic_feedback_enabled setting is nonzero, with an absent setting read as 0.
        if (this.vibrator == null) {
            this.vibrator = ((Vibrator) getContext().getSystemService("vibrator"));
        }
        if ((VibrationHelper.hasHapticEngine(this.vibrator)) && (0 != Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 0))) {
            VibrationHelper.vibrate(this.vibrator, 50025, -1, null, SemVibrator.SemMagnitudeTypes.TYPE_TOUCH);
        }
    }

    public void setArrowVisibility(boolean visible) {
        if (visible) {
            this.alarmHandle.showArrow(false);
            return;
        }
        this.alarmHandle.hideArrow();
    }

    /**
     * Holds the tab weakly; if the tab has been collected or its handle is null, the resulting
     * NullPointerException is caught and the message is only logged.
     */
    protected static class AlarmHandler extends WeakHandler<AlarmSlidingTab> {
        public AlarmHandler(AlarmSlidingTab tab) {
            super(tab);
        }

        @Override
        public void handleMessage(Message message) {
            try {
                ((AlarmSlidingTab) this.outerRef.get()).alarmHandle.handleMessage(message);
                return;
            } catch (NullPointerException e) {
                Logger.warn("AlarmSlidingTab", "mOuterRef.get() or mAlarmHandle is null " + this.outerRef.get());
            }
        }
    }
}
