/*
 * Wraps the platform dual-screen manager behind reflection, so the SDK runs whether or not that
 * class exists. The constructor builds one manager instance for the activity. Instance wrappers go
 * through callManager on it, and static ones go through callStatic on the class. Both end in call,
 * which picks a public method by name and argument count and converts SDK arguments with
 * toPlatform. Results return through bool and screen, so a missing platform, manager or method
 * yields false, UNKNOWN, null or -1 instead of a value.
 */
package com.samsung.android.sdk.dualscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches the platform's dual-screen manager (com.samsung.android.dualscreen.DualScreenManager) by
 * reflection: an activity's manager for its own screen, and the manager's static calls for tasks. On a
 * platform without it (a stock framework) nothing is initialized and every call answers its default.
 */
public class SDualScreenManagerReflector {
    private static final String TAG = "SDualScreenManagerReflector";
    private static final String MANAGER = "com.samsung.android.dualscreen.DualScreenManager";
    private static final String PLATFORM_SCREEN = "com.samsung.android.dualscreen.DualScreen";

    /** Display ids of MAIN, SUB, FULL and UNKNOWN. */
    public static final int[] DUALSCREEN_DISPLAY_IDS = {0, 1, 2, -1};

    private final Activity mActivity;
    /**
     * Null when the platform class or its Activity constructor is missing; every instance wrapper
     * then returns its default.
     */
    private final Object mManager;

    public SDualScreenManagerReflector(Activity activity) {
        mActivity = activity;
        Object manager = null;
        try {
            Class<?> cls = Class.forName(MANAGER);
            // Also catches LinkageError, which class loading or initialization can throw instead
            // of an exception.
            manager = cls.getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.w(TAG, "no dual-screen manager: " + e);
        }
        mManager = manager;
    }

    public boolean initialized() {
        return mManager != null;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Tries each public method with the given name and argument count, converting every argument
     * to that method's parameter types first. A null class or no accepted match gives null.
     */
    private static Object call(Object target, Class<?> cls, String name, Object... args) {
        if (cls == null) {
            return null;
        }
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    Object[] converted = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        // Conversion runs per candidate because another overload may need a
                        // different platform type. An enum name the platform lacks throws
                        // IllegalArgumentException here, which moves on to the next overload.
                        converted[i] = toPlatform(args[i], method.getParameterTypes()[i]);
                    }
                    return method.invoke(target, converted);
                } catch (IllegalArgumentException e) {
                    // The arguments do not fit this overload; try the next one of that name.
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // Any other failure, including an exception thrown inside the platform method,
                    // is logged and ends the search with null.
                    Log.w(TAG, name + " failed: " + e);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Looked up on every static call, so a platform without the class makes each static wrapper
     * return its default.
     */
    private static Class<?> managerClass() {
        try {
            return Class.forName(MANAGER);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private Object callManager(String name, Object... args) {
        return mManager == null ? null : call(mManager, mManager.getClass(), name, args);
    }

    private static Object callStatic(String name, Object... args) {
        // Passes a null target, since the manager's static methods need no instance.
        return call(null, managerClass(), name, args);
    }

    /** An SDK screen as the platform's screen enum, a listener as the platform's listener type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toPlatform(Object arg, Class<?> type) {
        // Matches by constant name, so the SDK and platform enums must share names for the call to
        // go through.
        if (arg instanceof SDualScreenActivity.DualScreen && type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, ((SDualScreenActivity.DualScreen) arg).name());
        }
        if (arg != null && type.isInterface() && !type.isInstance(arg)) {
            Object listener = arg;
            // The proxy forwards each platform callback to the listener's public method of the
            // same name and count, turning platform enum arguments into the listener's enum by
            // name. Object methods such as hashCode match the listener's own and are forwarded
            // too. Calls with no match return null.
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, margs) -> {
                for (Method m : listener.getClass().getMethods()) {
                    if (m.getName().equals(method.getName()) && m.getParameterCount() == method.getParameterCount()) {
                        // Copies the arguments so the conversion leaves the platform's array
                        // untouched; a no-argument call arrives as null.
                        Object[] a = margs == null ? new Object[0] : margs.clone();
                        for (int i = 0; i < a.length; i++) {
                            if (a[i] instanceof Enum && m.getParameterTypes()[i].isEnum() && !m.getParameterTypes()[i].isInstance(a[i])) {
                                a[i] = Enum.valueOf((Class<Enum>) m.getParameterTypes()[i], ((Enum<?>) a[i]).name());
                            }
                        }
                        return m.invoke(listener, a);
                    }
                }
                return null;
            });
        }
        // Other values, such as boxed ints and booleans, pass through unchanged and are unboxed by
        // Method.invoke.
        return arg;
    }

    private static boolean bool(Object value) {
        // Null or any non-Boolean result, as from a missing manager or method, reads as false.
        return value instanceof Boolean && (Boolean) value;
    }

    private static SDualScreenActivity.DualScreen screen(Object value) {
        // Maps a platform enum by name. Null, a non-enum, or a name the SDK enum lacks gives
        // UNKNOWN.
        if (value instanceof Enum) {
            try {
                return SDualScreenActivity.DualScreen.valueOf(((Enum<?>) value).name());
            } catch (IllegalArgumentException e) {
                return SDualScreenActivity.DualScreen.UNKNOWN;
            }
        }
        return SDualScreenActivity.DualScreen.UNKNOWN;
    }

    public static SDualScreenActivity.DualScreen convertToSdkDualScreenEnum(com.samsung.android.dualscreen.DualScreen screen) {
        return screen(screen);
    }

    public boolean canBeCoupled() {
        return bool(callManager("canBeCoupled"));
    }

    public void dimScreen(SDualScreenActivity.DualScreen screen, boolean enableDim) {
        callManager("dimScreen", screen, enableDim);
    }

    public void finishCoupledActivity(int flags) {
        callManager("finishCoupledActivity", flags);
    }

    public void focusScreen(SDualScreenActivity.DualScreen screen) {
        callManager("focusScreen", screen);
    }

    public SDualScreenActivity.DualScreen getScreen() {
        return screen(callManager("getScreen"));
    }

    public void moveToScreen(SDualScreenActivity.DualScreen screen) {
        callManager("moveToScreen", screen);
    }

    public void overrideNextAppTransition(SDualScreenActivity.DualScreen screen, int transit) {
        callManager("overrideNextAppTransition", screen, transit);
    }

    public void requestOppositeDisplayOrientation(int requestedOrientation) {
        callManager("requestOppositeDisplayOrientation", requestedOrientation);
    }

    public void setExpandable(boolean expandable) {
        callManager("setExpandable", expandable);
    }

    public void setFinishWithCoupledTask(boolean finish) {
        callManager("setFinishWithCoupledTask", finish);
    }

    public void setScreenChangeListener(SDualScreenListener.ScreenChangeListener listener) {
        callManager("setScreenChangeListener", listener);
    }

    public void setExpandRequestListener(SDualScreenListener.ExpandRequestListener listener) {
        callManager("setExpandRequestListener", listener);
    }

    public void setShrinkRequestListener(SDualScreenListener.ShrinkRequestListener listener) {
        callManager("setShrinkRequestListener", listener);
    }

    public void switchScreen() {
        callManager("switchScreen");
    }

    public void swapTopTask() {
        callManager("swapTopTask");
    }

    public static boolean getShrinkRequested(Activity activity) {
        return bool(callStatic("getShrinkRequested", activity));
    }

    public static void forceFocusScreen(SDualScreenActivity.DualScreen screen) {
        callStatic("forceFocusScreen", screen);
    }

    public static SDualScreenActivity.DualScreen getFocusedScreen() {
        return screen(callStatic("getFocusedScreen"));
    }

    /** The task's info, or null when the platform has no such task (or no dual screen). */
    public static SDualScreenTaskInfo getTaskInfo(int taskId) {
        Object info = callStatic("getTaskInfo", taskId);
        if (info == null) {
            return null;
        }
        // Screen and expandability are read from the returned object by reflection too, so missing
        // accessors give UNKNOWN and false.
        return new SDualScreenTaskInfo(taskId, screen(call(info, info.getClass(), "getScreen")),
                bool(call(info, info.getClass(), "isExpandable")));
    }

    public static int getTopRunningTaskId(SDualScreenActivity.DualScreen screen) {
        Object id = callStatic("getTopRunningTaskId", screen);
        // Returns -1 when the call yields no Integer, including on a platform without dual screen.
        return id instanceof Integer ? (Integer) id : -1;
    }

    /** The window manager of the screen's display; the context's own where the platform has none. */
    public static WindowManager getWindowManager(Context context, SDualScreenActivity.DualScreen screen) {
        Object manager = callStatic("getWindowManager", context, screen);
        // Any result that is not a WindowManager, including null from a failed call, takes the
        // fallback.
        return manager instanceof WindowManager ? (WindowManager) manager
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static boolean isExpandable(int targetTaskId) {
        return bool(callStatic("isExpandable", targetTaskId));
    }

    /** The intent that starts on the target screen; the intent as given where the platform has none. */
    public static Intent makeIntent(Context context, Intent intent, SDualScreenActivity.DualScreen targetScreen, int flags) {
        Object made = callStatic("makeIntent", context, intent, targetScreen, flags);
        // A failed or missing call returns the very intent object that was passed in.
        return made instanceof Intent ? (Intent) made : intent;
    }

    public static void moveTaskToScreen(SDualScreenActivity.DualScreen fromScreen, SDualScreenActivity.DualScreen toScreen) {
        // Shares its name and argument count with the int overload below. call tells them apart
        // because invoke rejects the wrong argument types with IllegalArgumentException.
        callStatic("moveTaskToScreen", fromScreen, toScreen);
    }

    public static void moveTaskToScreen(int targetTaskId, SDualScreenActivity.DualScreen toScreen) {
        callStatic("moveTaskToScreen", targetTaskId, toScreen);
    }

    public static void sendExpandRequest(int targetTaskId) {
        callStatic("sendExpandRequest", targetTaskId);
    }

    public static void sendShrinkRequest(int targetTaskId, SDualScreenActivity.DualScreen toScreen) {
        callStatic("sendShrinkRequest", targetTaskId, toScreen);
    }
}
