package com.samsung.android.sdk.dualscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/**
 * Instance methods act on the Activity passed to the constructor, and each one does nothing, or
 * returns a default, when dual screen is unavailable. Static methods skip that check and call the
 * reflector directly.
 */
public class SDualScreenActivity {
    private static final String TAG = SDualScreenActivity.class.getSimpleName();

    /**
     * Because this is a compile-time true, the guarded debug logs always run.
     */
    private static final boolean DEBUG = true;

    private static boolean mDualScreenAvailable = false;
    private static boolean mDualScreenAvailableChecked = false;

    /**
     * Possible screens
     */
    public enum DualScreen {
        /** Main(Upper) screen */
        MAIN(SDualScreenManagerReflector.DUALSCREEN_DISPLAY_IDS[0]),
        /** Sub(Lower) screen */
        SUB(SDualScreenManagerReflector.DUALSCREEN_DISPLAY_IDS[1]),
        /** Full screen(upper + lower) */
        FULL(SDualScreenManagerReflector.DUALSCREEN_DISPLAY_IDS[2]),
        /** Does not manage */
        UNKNOWN(SDualScreenManagerReflector.DUALSCREEN_DISPLAY_IDS[3]);

        int displayId;

        /**
         * Each constant takes its display id from the reflector's DUALSCREEN_DISPLAY_IDS at a
         * fixed index, 0 to 3 in declaration order. That array must therefore hold at least four
         * entries.
         */
        DualScreen(int displayId) {
            Log.d(TAG, "DualScreen() : " + this.toString() + " displayId=" + displayId);
            this.displayId = displayId;
        }

        int getDisplayId() {
            return this.displayId;
        }
    }

    /** Coupled task(main and sub) */
    public static final int FLAG_COUPLED_TASK = SDualScreenConstantsReflector.DualScreenLaunchParams.FLAG_COUPLED_TASK;
    /**
     * Finish(includes coupled task) all of Activities
     *
     * @see #finishCoupledActivity(int)
     */
    public static final int FLAG_FINISH_TASK = SDualScreenConstantsReflector.DualScreenManager.FLAG_FINISH_TASK;
    /**
     * Finish Activities called by the source Activity
     *
     * @see #finishCoupledActivity(int)
     */
    public static final int FLAG_FINISH_CALLED_ACTIVITIES = SDualScreenConstantsReflector.DualScreenManager.FLAG_FINISH_CALLED_ACTIVITIES;
    /**
     * Finish all the Activities that have been created by the source Activity
     *
     * @see #finishCoupledActivity(int)
     */
    public static final int FLAG_FINISH_SOURCE_ACTIVITY = SDualScreenConstantsReflector.DualScreenManager.FLAG_FINISH_SOURCE_ACTIVITY;
    /**
     * Finish all the Activities in the top task
     *
     * @see #finishCoupledActivity(int)
     */
    public static final int FLAG_FINISH_TOP_ACTIVITY = SDualScreenConstantsReflector.DualScreenManager.FLAG_FINISH_TOP_ACTIVITY;
    /**
     * Finish all the Activities above a certain one
     *
     * @see #finishCoupledActivity(int)
     */
    public static final int FLAG_FINISH_ALL_ABOVE_CHOSEN_ACTIVITY = SDualScreenConstantsReflector.DualScreenManager.FLAG_FINISH_ALL_ABOVE_CHOSEN_ACTIVITY;
    /**
     * Finish all the Activities above the top Activity while keeping to the root
     * Activity
     *
     * @see #finishCoupledActivity(int)
     */
    public static final int FLAG_FINISH_REMAIN_TOP_ACTIVITY = SDualScreenConstantsReflector.DualScreenManager.FLAG_FINISH_REMAIN_TOP_ACTIVITY;

    /**
     * Passed as the transit argument of overrideNextAppTransition.
     */
    public static final int TRANSIT_EXPAND = SDualScreenConstantsReflector.DualScreenManager.TRANSIT_EXPAND;
    public static final int TRANSIT_SHRINK = SDualScreenConstantsReflector.DualScreenManager.TRANSIT_SHRINK;

    /**
     * @see #setScreenChangeListener(SDualScreenActivity.ScreenChangeListener)
     */
    public interface ScreenChangeListener {
        void onScreenChanged(DualScreen screen);
    }

    /**
     * @see #setExpandRequestListener(SDualScreenActivity.ExpandRequestListener)
     */
    public interface ExpandRequestListener {
        void onExpandRequested(int taskId);
    }

    /**
     * @see #setShrinkRequestListener(SDualScreenActivity.ShrinkRequestListener)
     */
    public interface ShrinkRequestListener {
        void onShrinkRequested(DualScreen screen, int taskId);
    }

    private SDualScreenManagerReflector mSDualScreenManagerReflector = null;
    private DisplayManager mDisplayManager = null;
    private ScreenChangeListener mSdkScreenChangeListener = null;
    private ExpandRequestListener mSdkExpandRequestListener = null;
    private ShrinkRequestListener mSdkShrinkRequestListener = null;

    @SuppressWarnings("unused")
    private SDualScreenActivity() {
        // do nothing
    }

    public SDualScreenActivity(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        // Check Activity status.
        if (activity.getActivityToken() == null) {
            throw new IllegalArgumentException("activity is not initialized properly");
        }
        // The reflector and DisplayManager are both bound to this Activity and kept for the life
        // of this object.
        mSDualScreenManagerReflector = new SDualScreenManagerReflector(activity);
        mDisplayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
    }

    /**
     * Returns whether this activity can be coupled or not.
     *
     * @return true if it can be coupled, false if not
     */
    public boolean canBeCoupled() {
        if (DEBUG)
            Log.d(TAG, "canBeCoupled()");

        // Defaults to false, so an unavailable dual screen reads as "cannot be coupled".
        boolean ret = false;
        if (isDualScreenAvailable()) {
            ret = mSDualScreenManagerReflector.canBeCoupled();
            if (DEBUG)
                Log.d(TAG, "canBeCoupled() ret =" + ret);
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }
        return ret;
    }

    /**
     * Enables or disables dimming of the given screen.
     */
    public void dimScreen(DualScreen screen, boolean enableDim) {
        if (DEBUG)
            Log.d(TAG, "dimScreen() : screen=" + screen + ", enableDim=" + enableDim);

        if (screen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        // When dual screen is unavailable this is a silent no-op, with no warning logged, unlike
        // switchScreen and swapTopTask.
        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.dimScreen(screen, enableDim);
        }
    }

    /**
     * Finish a coupled(Main/Sub) Activity.
     *
     * @param flags
     *            additional action to finish
     * @see SDualScreenActivity#FLAG_FINISH_TASK
     * @see SDualScreenActivity#FLAG_FINISH_CALLED_ACTIVITIES
     * @see SDualScreenActivity#FLAG_FINISH_SOURCE_ACTIVITY
     * @see SDualScreenActivity#FLAG_FINISH_TOP_ACTIVITY
     * @see SDualScreenActivity#FLAG_FINISH_ALL_ABOVE_CHOSEN_ACTIVITY
     * @see SDualScreenActivity#FLAG_FINISH_REMAIN_TOP_ACTIVITY
     *
     * @see Activity#finish()
     */
    public void finishCoupledActivity(int flags) {
        if (DEBUG)
            Log.d(TAG, "finishCoupledActivity() : flags =" + flags);

        // The flags are passed through unchecked and may be combined as the FLAG_FINISH_*
        // constants allow.
        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.finishCoupledActivity(flags);
        }
    }

    /**
     * @hide
     * @param screen
     * @see #forceFocusScreen(DualScreen)
     */
    public void focusScreen(DualScreen screen) {
        if (DEBUG)
            Log.d(TAG, "focusScreen() : screen=" + screen);

        if (screen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.focusScreen(screen);
        }
    }

    /**
     * This method does not check dual-screen availability. It asks the DisplayManager for the
     * screen's display id directly.
     */
    public Display getDisplay(DualScreen screen) {
        if (DEBUG)
            Log.d(TAG, "getDisplay(DualScreen) : screen =" + screen);

        if (screen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        Display ret = null;

        if (mDisplayManager != null) {
            // Returns null when no display with that id exists.
            ret = mDisplayManager.getDisplay(screen.getDisplayId());
        }
        else {
            Log.w(TAG, "mDisplayManager is null.");
        }

        return ret;
    }

    /**
     * Returns the screen of this activity, or UNKNOWN if the dual screen is not available.
     */
    public DualScreen getScreen() {
        if (DEBUG)
            Log.d(TAG, "getScreen()");

        // UNKNOWN is the fallback when dual screen is unavailable, so callers never get null from
        // this path.
        DualScreen ret = DualScreen.UNKNOWN;
        if (isDualScreenAvailable()) {
            ret = mSDualScreenManagerReflector.getScreen();
            if (DEBUG)
                Log.d(TAG, "getScreen() ret=" + ret);
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }

        return ret;
    }

    /**
     * Whether shrinking is requested or not
     *
     * @return true if requested, or false if not
     */
    public boolean getShrinkRequested() {
        if (DEBUG)
            Log.d(TAG, "getShrinkRequested()");

        // Defaults to false when dual screen is unavailable.
        boolean ret = false;
        if (isDualScreenAvailable()) {
            // The static reflector call is given this instance's Activity instead of going through
            // the instance reflector.
            ret = SDualScreenManagerReflector.getShrinkRequested(mSDualScreenManagerReflector.getActivity());
            if (DEBUG)
                Log.d(TAG, "getShrinkRequested() ret=" + ret);
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }
        return ret;
    }

    /**
     * @hide
     * @param screen
     * @see #moveTaskToScreen(DualScreen, DualScreen)
     * @see #moveTaskToScreen(int, DualScreen)
     */
    public void moveToScreen(DualScreen screen) {
        if (DEBUG)
            Log.d(TAG, "moveToScreen() : screen=" + screen);

        if (screen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.moveToScreen(screen);
        }
    }

    /**
     * Overrides the transition of the next app on the given screen.
     *
     * @param screen
     *            the screen that calls this method
     * @param transit
     *            the transition to apply
     *
     * @see #TRANSIT_EXPAND
     * @see #TRANSIT_SHRINK
     */
    public void overrideNextAppTransition(DualScreen screen, int transit) {
        if (DEBUG)
            Log.d(TAG, "overrideNextAppTransition() : screen=" + screen + ", transit=" + transit);

        if (screen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        if (isDualScreenAvailable()) {
            // The transit value is not checked against TRANSIT_EXPAND or TRANSIT_SHRINK here.
            mSDualScreenManagerReflector.overrideNextAppTransition(screen, transit);
        }
    }

    /**
     * Applies the given orientation to the opposite screen.
     *
     * @param requestedOrientation
     *            the orientation you want to apply to the opposite screen. one of Activity
     *            screen orientation option.
     *
     * @see ActivityInfo#SCREEN_ORIENTATION_UNSPECIFIED
     * @see ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE
     * @see ActivityInfo#SCREEN_ORIENTATION_PORTRAIT
     * @see ActivityInfo#SCREEN_ORIENTATION_USER
     * @see ActivityInfo#SCREEN_ORIENTATION_BEHIND
     * @see ActivityInfo#SCREEN_ORIENTATION_SENSOR
     * @see ActivityInfo#SCREEN_ORIENTATION_NOSENSOR
     * @see ActivityInfo#SCREEN_ORIENTATION_SENSOR_LANDSCAPE
     * @see ActivityInfo#SCREEN_ORIENTATION_SENSOR_PORTRAIT
     * @see ActivityInfo#SCREEN_ORIENTATION_REVERSE_LANDSCAPE
     * @see ActivityInfo#SCREEN_ORIENTATION_REVERSE_PORTRAIT
     * @see ActivityInfo#SCREEN_ORIENTATION_FULL_SENSOR
     */
    public void requestOppositeDisplayOrientation(int requestedOrientation) {
        if (DEBUG)
            Log.d(TAG, "requestOppositeDisplayOrientation() : requestedOrientation=" + requestedOrientation);

        if (isDualScreenAvailable()) {
            // The orientation value is passed through unchecked; it should be one of the
            // ActivityInfo constants listed above.
            mSDualScreenManagerReflector.requestOppositeDisplayOrientation(requestedOrientation);
        }
    }

    /**
     * Sets whether this activity is expandable.
     *
     * @param expandable
     *            to be expandable or not
     *
     * @see #isExpandable(int)
     */
    public void setExpandable(boolean expandable) {
        if (DEBUG)
            Log.d(TAG, "setExpandable() : expandable=" + expandable);

        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.setExpandable(expandable);
        }
    }

    /**
     * Sets whether to finish together with the coupled task.
     *
     * @param finish
     *            to finish with the coupled task or not.
     */
    public void setFinishWithCoupledTask(boolean finish) {
        if (DEBUG)
            Log.d(TAG, "setFinishWithCoupledTask() : finish =" + finish);

        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.setFinishWithCoupledTask(finish);
        }
    }

    /**
     * @param listener
     */
    public void setScreenChangeListener(final ScreenChangeListener listener) {
        if (DEBUG)
            Log.d(TAG, "setScreenChangeListener()");

        // When dual screen is unavailable the stored listener is not changed, and a warning is
        // logged instead.
        if (isDualScreenAvailable()) {
            // A null listener leaves this null, so null is what gets passed to the reflector.
            SDualScreenListener.ScreenChangeListener ret = null;
            mSdkScreenChangeListener = listener;
            if (listener != null) {
                // The wrapper reads mSdkScreenChangeListener when each event arrives instead of
                // using the captured listener. A later call that replaces the listener therefore
                // takes effect inside any wrapper the reflector still holds.
                ret = new SDualScreenListener.ScreenChangeListener() {
                    @Override
                    public void onScreenChanged(com.samsung.android.dualscreen.DualScreen screen) {
                        DualScreen ret = null;
                        // Maps the platform screen enum to this class's DualScreen before the app
                        // listener sees it.
                        ret = SDualScreenManagerReflector.convertToSdkDualScreenEnum(screen);

                        if (mSdkScreenChangeListener != null) {
                            mSdkScreenChangeListener.onScreenChanged(ret);
                        }
                    }
                };
            }
            // The reflector is always updated here, even when the listener is null, so the
            // previous wrapper is replaced.
            mSDualScreenManagerReflector.setScreenChangeListener(ret);
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }
    }

    /**
     * @param listener
     */
    public void setExpandRequestListener(final ExpandRequestListener listener) {
        if (DEBUG)
            Log.d(TAG, "setExpandRequestListener()");

        if (isDualScreenAvailable()) {

            SDualScreenListener.ExpandRequestListener ret = null;
            mSdkExpandRequestListener = listener;
            if (listener != null) {
                // Same pattern as the screen-change wrapper: the field is read at callback time,
                // and the task id is passed through unchanged.
                ret = new SDualScreenListener.ExpandRequestListener() {
                    @Override
                    public void onExpandRequested(int taskId) {
                        if (mSdkExpandRequestListener != null) {
                            mSdkExpandRequestListener.onExpandRequested(taskId);
                        }
                    }
                };
            }
            // The reflector is always updated here, even when the listener is null, so the
            // previous wrapper is replaced.
            mSDualScreenManagerReflector.setExpandRequestListener(ret);
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }
    }

    /**
     * @param listener
     */
    public void setShrinkRequestListener(final ShrinkRequestListener listener) {
        if (DEBUG)
            Log.d(TAG, "setShrinkRequestListener()");

        if (isDualScreenAvailable()) {

            SDualScreenListener.ShrinkRequestListener ret = null;
            mSdkShrinkRequestListener = listener;
            if (listener != null) {
                // Same pattern as the screen-change wrapper: the platform screen is converted, and
                // the field is read at callback time.
                ret = new SDualScreenListener.ShrinkRequestListener() {
                    @Override
                    public void onShrinkRequested(com.samsung.android.dualscreen.DualScreen screen, int taskId) {
                        DualScreen ret = null;
                        ret = SDualScreenManagerReflector.convertToSdkDualScreenEnum(screen);

                        if (mSdkShrinkRequestListener != null) {
                            mSdkShrinkRequestListener.onShrinkRequested(ret, taskId);
                        }
                    }
                };
            }
            // The reflector is always updated here, even when the listener is null, so the
            // previous wrapper is replaced.
            mSDualScreenManagerReflector.setShrinkRequestListener(ret);
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }
    }

    /**
     * Switch the next activity which is excepted to be launched to the other screen.
     *
     * @see #moveToScreen(DualScreen)
     */
    public void switchScreen() {
        if (DEBUG)
            Log.d(TAG, "switchScreen()");

        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.switchScreen();
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }
    }

    /**
     * Swap the top-most two tasks.
     */
    public void swapTopTask() {
        if (DEBUG)
            Log.d(TAG, "swapTopTask()");

        if (isDualScreenAvailable()) {
            mSDualScreenManagerReflector.swapTopTask();
        }
        else {
            Log.w(TAG, "DualScreenManager is not loaded");
        }
    }

    /**
     * @hide
     * Forces the given screen to get focus.
     *
     * @param focusedScreen
     *            the screen to be forced to get focus
     */
    public static void forceFocusScreen(DualScreen focusedScreen) {
        if (DEBUG)
            Log.d(TAG, "forceFocusScreen() : screen=" + focusedScreen);

        if (focusedScreen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        SDualScreenManagerReflector.forceFocusScreen(focusedScreen);
    }

    /**
     * @hide
     * @return the focused screen
     * @see #forceFocusScreen(DualScreen)
     */
    public static DualScreen getFocusedScreen() {
        if (DEBUG)
            Log.d(TAG, "getFocusedScreen()");

        // No availability check is made here; the reflector's result is returned as is.
        DualScreen ret = SDualScreenManagerReflector.getFocusedScreen();

        return ret;
    }

    /**
     * Returns the specified task
     *
     * @param taskId
     * @return SDualScreenTaskInfo
     * @see #moveTaskToScreen(int, DualScreen)
     * @see #sendExpandRequest(int)
     * @see #sendShrinkRequest(int, DualScreen)
     */
    public static SDualScreenTaskInfo getTaskInfo(int taskId) {
        if (DEBUG)
            Log.d(TAG, "getTaskInfo() : taskId=" + taskId);

        SDualScreenTaskInfo ret = null;

        // Only negative ids are rejected here, and 0 is passed on. The same rule applies in the
        // other task-id methods.
        if (taskId < 0) {
            throw new IllegalArgumentException("invalid task id");
        }

        ret = SDualScreenManagerReflector.getTaskInfo(taskId);
        return ret;
    }

    /**
     * Returns the top running taskId on the given screen.
     *
     * @param screen
     *            which contains the requested task
     * @return the top running taskId
     */
    public static int getTopRunningTaskId(DualScreen screen) {
        if (DEBUG)
            Log.d(TAG, "getTopRunningTaskId() : screen=" + screen);

        if (screen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        // The returned id comes straight from the reflector, with no range check here.
        int ret = SDualScreenManagerReflector.getTopRunningTaskId(screen);

        return ret;
    }

    /**
     * Gets the screen's windowManager
     *
     * @hide
     */
    public static WindowManager getWindowManager(Context context, DualScreen screen) {

        if (DEBUG)
            Log.d(TAG, "getWindowManager() : screen=" + screen);

        if (screen == null) {
            throw new IllegalArgumentException("screen is null");
        }

        // The context is passed on without a null check; only the screen is checked.
        return SDualScreenManagerReflector.getWindowManager(context, screen);
    }

    /**
     * Returns the expandability of the targetTaskId
     *
     * @param targetTaskId
     *            the taskId to check expandability
     * @return true if expandable, or false if not
     *
     * @see #setExpandable(boolean)
     */
    public static boolean isExpandable(int targetTaskId) {
        if (DEBUG)
            Log.d(TAG, "isExpandable() taskId=" + targetTaskId);

        boolean ret = false;

        // Negative task ids are not rejected here, unlike getTaskInfo and moveTaskToScreen.
        ret = SDualScreenManagerReflector.isExpandable(targetTaskId);

        if (DEBUG)
            Log.d(TAG, "isExpandable() ret =" + ret);
        return ret;
    }

    /**
     * Make an Intent for a coupled Activity which you want to start.
     *
     * @param context
     * @param intent
     * @param targetScreen
     * @param flags
     * @return the Intent
     */
    public static Intent makeIntent(Context context, Intent intent, DualScreen targetScreen, int flags) {
        // This log runs whether or not DEBUG is set.
        Log.d(TAG, "makeIntent() : context=" + context + " intent=" + intent + " targetScreen=" + targetScreen
                + " falgs=" + flags);

        Intent ret = null;

        // The flags are not checked here; only the three object arguments are.
        if (context == null || intent == null || targetScreen == null) {
            throw new IllegalArgumentException("invalid arguments");
        }

        // The returned Intent is whatever the reflector builds from the given one, with the target
        // screen and flags applied.
        ret = SDualScreenManagerReflector.makeIntent(context, intent, targetScreen, flags);

        Log.d(TAG, "makeIntent() : ret=" + ret);

        return ret;
    }

    /**
     * Moves the top-most task in fromScreen to the top-most in the other screen.
     *
     * @param fromScreen
     * @param toScreen
     * @see #moveToScreen(DualScreen)
     * @see #moveTaskToScreen(int, DualScreen)
     */
    public static void moveTaskToScreen(DualScreen fromScreen, DualScreen toScreen) {
        if (DEBUG)
            Log.d(TAG, "moveTaskToScreen() : fromScreen=" + fromScreen + " toScreen=" + toScreen);

        // Both screens must be non-null. Each null case throws its own message so the caller can
        // see which argument was wrong.
        if (fromScreen == null) {
            throw new IllegalArgumentException("fromScreen is null");
        }
        if (toScreen == null) {
            throw new IllegalArgumentException("toScreen is null");
        }

        SDualScreenManagerReflector.moveTaskToScreen(fromScreen, toScreen);
    }

    /**
     * Move a target task which is specified by taskid to the screen requested.
     *
     * @param targetTaskId
     * @param toScreen
     * @see #sendExpandRequest(int)
     * @see #sendShrinkRequest(int, DualScreen)
     */
    public static void moveTaskToScreen(int targetTaskId, DualScreen toScreen) {
        if (DEBUG)
            Log.d(TAG, "moveTaskToScreen() : taskId=" + targetTaskId + " toScreen=" + toScreen);

        // The task id is checked before the screen, so a call with both invalid reports the task
        // id.
        if (targetTaskId < 0) {
            throw new IllegalArgumentException("invalid task id");
        }
        if (toScreen == null) {
            throw new IllegalArgumentException("toScreen is null");
        }

        SDualScreenManagerReflector.moveTaskToScreen(targetTaskId, toScreen);
    }

    /**
     * Requests to expand the task.
     *
     * @param targetTaskId
     *            the task id which you want to expand
     * @see #moveTaskToScreen(int, DualScreen)
     */
    public static void sendExpandRequest(int targetTaskId) {
        if (DEBUG)
            Log.d(TAG, "sendExpandRequest() : targetTaskId=" + targetTaskId);

        // Negative ids throw before any reflector call.
        if (targetTaskId < 0) {
            throw new IllegalArgumentException("invalid task id");
        }

        SDualScreenManagerReflector.sendExpandRequest(targetTaskId);
    }

    /**
     * Requests to shrink the task.
     *
     * @param targetTaskId
     *            the task id which you want to shrink
     * @param toScreen
     *            where you want to move the task to
     * @see #moveTaskToScreen(int, DualScreen)
     */
    public static void sendShrinkRequest(int targetTaskId, DualScreen toScreen) {
        if (DEBUG)
            Log.d(TAG, "sendShrinkRequest() : targetTaskId=" + targetTaskId + " toScreen=" + toScreen);

        if (targetTaskId < 0) {
            throw new IllegalArgumentException("invalid task id");
        }

        // Only the task id is checked before this call, and the screen is passed on as given.
        SDualScreenManagerReflector.sendShrinkRequest(targetTaskId, toScreen);
    }

    /**
     * The availability result is cached in static fields, so it is worked out once, from whichever
     * instance calls this first, and every later instance in the process reuses it. If the first
     * reflector was not initialized, dual-screen calls on later instances keep returning defaults
     * even when their own reflector is initialized.
     */
    private boolean isDualScreenAvailable() {
        boolean ret = false;
        if (mDualScreenAvailableChecked) {
            ret = mDualScreenAvailable;
        }
        else {
            // The reflector is asked for initialized() only when it exists, so a null reflector
            // counts as unavailable rather than throwing.
            mDualScreenAvailable = (mSDualScreenManagerReflector != null && mSDualScreenManagerReflector
                    .initialized());
            // This flag is set after the value is stored, so a checked flag always comes with a
            // computed value.
            mDualScreenAvailableChecked = true;
            ret = mDualScreenAvailable;
        }

        return ret;
    }
}
