package device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/** Device and permission queries. */
public class DeviceUtils {
    /** True when the app may read the calendar. */
    public static boolean isPermissionGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Event search across profiles needs read access to the calendar. */
    public static boolean isSearchAvailable(Context context) {
        return isPermissionGranted(context);
    }

    /** Settings-style screens close on a touch outside their window when it floats (large screens). */
    public static void applyLayout(android.app.Activity activity) {
        activity.setFinishOnTouchOutside(activity.getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }

    /** A full-screen tool screen (the image crop) takes the device's window rule: it floats only on large screens. */
    public static void applyDeviceSettings(android.app.Activity activity) {
        applyLayout(activity);
    }

    /** A screen's window for the display it is on: it closes on a touch outside where it floats. */
    public static void updateLayout(android.app.Activity activity) {
        applyLayout(activity);
    }

    /**
     * A screen's content on a wide display (840 dp or more) keeps to the middle 840 dp, as a
     * phone-width column would read badly stretched.
     */
    public static void updateContentLayout(android.app.Activity activity, android.view.View content) {
        if (content == null) {
            return;
        }
        android.content.res.Configuration config = activity.getResources().getConfiguration();
        float density = activity.getResources().getDisplayMetrics().density;
        int side = config.screenWidthDp > 840 ? (int) ((config.screenWidthDp - 840) / 2 * density) : 0;
        content.setPadding(side, content.getPaddingTop(), side, content.getPaddingBottom());
    }

    /** Before a screen goes back: the keyboard it shows is put away. */
    public static void handleBack(android.app.Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        if (focus != null) {
            activity.getSystemService(android.view.inputmethod.InputMethodManager.class)
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Set when the detail screen is destroyed; cleared when a new one starts. */
    public static volatile boolean destroyed;

    public static void setDestroyed(boolean value) {
        destroyed = value;
    }

    /** The language the app shows (the device's unless the app has its own). */
    public static Locale getLocale(Context context) {
        return zi.DeviceUtils.getLocale(context);
    }

    public static Context wrapLocale(Context context, Locale locale) {
        Context wrapped = zi.DeviceUtils.wrapContext(context, locale);
        return wrapped != null ? wrapped : context;
    }

    public static int getNightMode(Context context) {
        return zi.DeviceUtils.getNightMode(context);
    }

    public static boolean isLargeScreen(Context context) {
        return DeviceTypeUtils.isLargeScreen(context);
    }

    /** The device's default dialer app. */
    public static String getDialerPackage(Context context) {
        android.telecom.TelecomManager telecom = context.getSystemService(android.telecom.TelecomManager.class);
        return telecom == null ? null : telecom.getDefaultDialerPackage();
    }

    /** Closes the notification panel (the status bar service's collapsePanels, hidden from apps' SDK). */
    public static void collapsePanels(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            if (statusBar != null) {
                statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            android.util.Log.w("DeviceUtils", "collapsePanels: " + e);
        }
    }

    /** A service started from the background must go to the foreground (Android 8 and later). */
    public static boolean shouldStartForeground(Context context) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /** Side padding of a screen's content: wide windows (600 dp and more) keep it off the edges. */
    public static int getSidePadding(android.app.Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp >= 600
                ? activity.getResources().getDimensionPixelSize(com.samsung.android.calendar.R.dimen.about_app_bar_side_padding) : 0;
    }

    /** Wide windows float a settings screen as a dialog: its window dims what lies behind. */
    public static void updateWindowSize(android.app.Activity activity) {
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** The screen's content keeps the side padding of its window. */
    public static void applyContentPadding(android.app.Activity activity, android.view.View content) {
        if (content != null) {
            int padding = getSidePadding(activity);
            content.setPaddingRelative(padding, content.getPaddingTop(), padding, content.getPaddingBottom());
        }
    }

    /** Account types whose calendars keep an event's sticker in secExtra4: Google, Exchange and the phone's own. */
    public static boolean isSupportedAccountType(String accountType) {
        return "com.google".equals(accountType) || "com.android.exchange".equals(accountType)
                || "com.samsung.android.exchange".equals(accountType) || "LOCAL".equalsIgnoreCase(accountType);
    }

    /** A content frame laid out anew (resume, configuration change) keeps the window's side padding. */
    public static void adjustContentLayout(android.app.Activity activity, android.view.View content) {
        applyContentPadding(activity, content);
    }
}
