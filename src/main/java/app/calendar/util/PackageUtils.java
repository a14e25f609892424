/*
 * Enables the screenshot receiver component and caches the app's label in a static field.
 * loadAppLabel answers from the cache unless the caller forces a reload or the cache is empty.
 * Otherwise an AppLabelThread reads the label from PackageManager, falls back to
 * R.string.app_label, stores it, and calls the callback on that worker thread.
 */
package app.calendar.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.calendar.ScreenshotChangeReceiver;
import com.samsung.android.calendar.R;

import app.log.LogUtil;

import java.lang.ref.WeakReference;

public abstract class PackageUtils {
    /**
     * Null or empty until the first load; setAppLabel and AppLabelThread write it.
     */
    public static String appLabel;

    /**
     * Writes the setting only when the component is not already explicitly enabled, so the default
     * state also triggers it; DONT_KILL_APP keeps the running process alive.
     */
    public static void enableScreenshotReceiver(Context context) {
        ComponentName componentName = new ComponentName(context, ScreenshotChangeReceiver.class);
        if (context.getPackageManager().getComponentEnabledSetting(componentName) !=
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            context.getPackageManager().setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    public static void loadAppLabel(
            AppLabelCallback callback, Context context, boolean isForceUpdate) {

        // When the cache is used, the callback runs at once on the caller's thread.
        if (!isForceUpdate && !TextUtils.isEmpty(appLabel)) {
            callback.onLabelLoaded(appLabel);
            return;
        }

        AppLabelThread appLabelThread = new AppLabelThread(context, callback);
        appLabelThread.start();
    }

    public static String getAppLabel() {
        return appLabel;
    }

    /**
     * Returns its argument so callers can store and use the label in one step.
     */
    public static String setAppLabel(String appLabel) {
        PackageUtils.appLabel = appLabel;
        return appLabel;
    }

    public interface AppLabelCallback {
        void onLabelLoaded(String appLabel);
    }

    public static class AppLabelThread extends Thread {
        /**
         * Held weakly so the thread does not keep the context alive; if it is collected before
         * run, the thread logs and ends without calling back.
         */
        public WeakReference contextRef;
        public AppLabelCallback callback;
        public AppLabelThread(Context context, AppLabelCallback callback) {
            super(AppLabelThread.class.getSimpleName());
            contextRef = new WeakReference(context);
            this.callback = callback;
        }
        @Override
        public void run() {
            Context context = (Context) contextRef.get();
            if (context == null) {
                LogUtil.error("Calendar$PackageUtils", "context ref is null");
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            try {
                // NameNotFoundException leaves any earlier label in place, and an empty result is
                // replaced by the string resource below.
                PackageUtils.setAppLabel(packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(
                                context.getPackageName(), 0)).toString());
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (TextUtils.isEmpty(PackageUtils.getAppLabel())) {
                PackageUtils.setAppLabel(context.
                        getString(R.string.app_label));
            }
            // Both fields are cleared after the callback, so each thread calls back at most once
            // and keeps nothing afterwards.
            if (callback != null) {
                callback.onLabelLoaded(PackageUtils.getAppLabel());
                callback = null;
                contextRef = null;
            }
        }
    }
}
