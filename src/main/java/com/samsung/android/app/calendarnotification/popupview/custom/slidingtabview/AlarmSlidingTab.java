/*
 * Implements a slidable alarm handle as a layout that tracks a single touch on its handle and
 * forwards drags, layout and resource changes to a SlidingTabController. Touch interception starts
 * tracking when a press lands inside the handle. onTouchEvent then feeds moves to the controller
 * while handle 1 is grabbed, and resets everything when the finger lifts or the gesture is
 * cancelled. Grab changes and triggers go to an OnTriggerListener, and each trigger is preceded by
 * a short haptic pulse when the device and system setting allow it. The view passes itself to the
 * controller, and its tracking and cover fields are package-visible.
 */
package com.samsung.android.app.calendarnotification.popupview.custom.slidingtabview;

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
import com.samsung.android.app.calendar.activity.SemVibrator;
import com.samsung.android.libcalendar.platform.log.AppLog;
import com.samsung.android.libcalendar.platform.wrapper.os.vibrator.sem.VibrationHelper;

public class AlarmSlidingTab extends RelativeLayout {
    private static final String logTag = AppLog.makeTag("AlarmSlidingTab");
    private Context context = null;
    /**
     * 0 means nothing is grabbed and 1 means the handle is grabbed; setGrabbedState only reports
     * changes.
     */
    private int grabbedState = 0;
    boolean hapticEnabled = false;
    private OnTriggerListener onTriggerListener;
    private SlidingTabController controller = null;
    boolean tracking;
    boolean covered;
    int coverType;
    private Vibrator vibrator;

    /**
     * Holds the view weakly, so a pending message cannot keep a detached view alive; each message
     * is passed on to the view's controller.
     */
    protected static class AlarmTouchHandler extends WeakHandler<AlarmSlidingTab> {
        public AlarmTouchHandler(AlarmSlidingTab context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                this.outerRef.get().controller.handleMessage(msg);
            } catch (NullPointerException e1) {
                AppLog.severe("AlarmSlidingTab", "mOuterRef.get() or mAlarmHandle is null " + this.outerRef.get());
            }
        }
    }

    public AlarmSlidingTab(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public AlarmSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    private void initialize() {
        AppLog.info("AlarmSlidingTab", logTag + "Start init()");
        this.covered = false;
        this.coverType = 0;
        this.controller = new SlidingTabController(this.context, this, 1, this);
        // Read once at construction, so a later change to this setting is not seen by this view.
        this.hapticEnabled = AlertUtils.isHapticEnabled(this.context);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.onTriggerListener = listener;
    }

    /**
     * Stores the cover flag and type, then has the controller lay itself out again.
     */
    public void setCoverState(boolean isCovered, int mCoverType) {
        AppLog.info("AlarmSlidingTab", logTag + "Start setCoverState()");
        this.covered = isCovered;
        this.coverType = mCoverType;
        if (this.controller != null) {
            this.controller.refreshLayout();
        }
    }

    /**
     * Vibrates before notifying, so the pulse happens even when no listener is set.
     */
    protected void dispatchTrigger(int whichHandle) {
        vibrate();
        if (this.onTriggerListener != null) {
            this.onTriggerListener.onTrigger(this, whichHandle);
        }
    }

    void setGrabbedState(int newState) {
        // Repeated calls with the same state are ignored, so the listener sees each transition
        // once.
        if (newState != this.grabbedState) {
            this.grabbedState = newState;
            if (this.onTriggerListener != null) {
                this.onTriggerListener.onGrabbedStateChange(this, this.grabbedState);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.debug("AlarmSlidingTab", "onConfigurationChanged()");
        // Resources are reloaded before the relayout, so the layout uses values for the new
        // configuration.
        this.controller.reloadResources();
        this.controller.refreshLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the base layout, so the handles are placed once the children have their
        // bounds.
        this.controller.layoutHandles();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean z = true;
        int action = ev.getAction();
        int eventX = Math.round(ev.getX());
        int eventY = Math.round(ev.getY());
        // The flag is true when the touch point lies inside the handle.
        boolean isHorizontal = this.controller.isInHandle(eventX, eventY);
        // Outside the handle and not already tracking, the event goes to the children as usual.
        if (!this.tracking && !isHorizontal) {
            return false;
        }
        switch (action) {
            // 0 is a press (ACTION_DOWN) and 9 is a hover entering the view (ACTION_HOVER_ENTER);
            // both start tracking.
            case 0:
            case 9:
                vibrate();
                this.tracking = true;
                if (isHorizontal) {
                    this.controller.setGrabbedHandle(1);
                    setGrabbedState(1);
                    // With haptics enabled, a press fires trigger 1 at once, which vibrates a
                    // second time before notifying the listener.
                    if (this.hapticEnabled) {
                        dispatchTrigger(1);
                        break;
                    }
                }
                break;
        }
        // Returning true for every event that gets this far takes the gesture from the children,
        // so later events arrive in onTouchEvent.
        return z;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean z = true;
        if (this.tracking) {
            switch (event.getAction()) {
                // Any finger lifting or a cancel ends the gesture: tracking stops, the handle is
                // released, the controller resets the handles and the listener hears state 0.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    this.tracking = false;
                    this.controller.setGrabbedHandle(0);
                    this.controller.resetHandles();
                    setGrabbedState(0);
                    return z;
                case MotionEvent.ACTION_MOVE:
                    // Moves are only forwarded while handle 1 is held.
                    if (this.controller.getGrabbedHandle() == 1) {
                        this.controller.handleMove(event);
                        break;
                    }
                    break;
            }
        }
        // While tracking, the event is consumed; otherwise the base class decides.
        z = this.tracking || super.onTouchEvent(event);
        return z;
    }

    public void setIsTracking(boolean tracking2) {
        this.tracking = tracking2;
    }

    /**
     * Synchronized so that the lazy vibrator lookup and the check that follows it run for one
     * caller at a time.
     */
    public synchronized void vibrate() {
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) getContext().getSystemService("vibrator");
        }
        // Both the haptic engine check and the system haptic feedback setting must pass; a missing
        // setting reads as 0 and means no vibration.
        if (VibrationHelper.hasHapticEngine(this.vibrator) && Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 0) != 0) {
            VibrationHelper.vibrate(this.vibrator, 50025, -1, null, SemVibrator.SemMagnitudeTypes.TYPE_TOUCH);
        }
    }

    /**
     * true shows the circle animation and false hides it.
     */
    public void setCircleAnimationVisibility(boolean animation) {
        if (animation) {
            this.controller.showCircleAnimation(false);
        } else {
            this.controller.hideCircleAnimation();
        }
    }

    public void setDisplayCutoutValues(boolean cutoutVisible) {
        this.controller.setDisplayCutout(cutoutVisible);
    }
}
