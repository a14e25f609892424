package uv;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/** Window set-up of screens. */
public class DeviceUtils {
    /** Wide windows keep the app bar's content off the rounded screen edges. */
    public static boolean shouldApplyPadding(Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static void applyAppBarPadding(Activity activity, android.view.View appBar, boolean apply) {
        if (appBar != null) {
            int padding = apply ? activity.getResources().getDimensionPixelSize(com.samsung.android.calendar.R.dimen.about_app_bar_side_padding) : 0;
            appBar.setPadding(padding, appBar.getPaddingTop(), padding, appBar.getPaddingBottom());
        }
    }

    /** A pen or mouse can hover over views (then tooltips are not needed). */
    public static boolean hasHoverSupport(android.content.Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.hover");
    }

    /** Starts an activity; a missing target is logged instead of crashing the screen. */
    public static void startActivitySafely(Activity activity, android.content.Intent intent, android.os.Bundle options) {
        try {
            activity.startActivity(intent, options);
        } catch (android.content.ActivityNotFoundException e) {
            qs.Logger.e("DeviceUtils", "no activity for " + intent);
        }
    }

    /** Small screens that close on an outside touch float as dialogs: their window dims what lies behind. */
    public static void updateWindow(Activity activity) {
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Items can be dragged to other windows (framework drag and drop across windows, Android 7 on). */
    public static boolean isDragSupported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The content area in the theme colour, the window around it in the window background colour. */
    public static void updateContainerColors(Activity activity, android.view.View container, int contentColor, int windowColor) {
        if (container != null) {
            container.setBackgroundColor(activity.getColor(contentColor));
        }
        activity.getWindow().getDecorView().setBackgroundColor(activity.getColor(windowColor));
    }

    /** Wide windows keep a screen's content column off the edges: side padding on the container. */
    public static void updateContainer(Activity activity, android.view.View container) {
        if (container != null) {
            int padding = shouldApplyPadding(activity)
                    ? activity.getResources().getDimensionPixelSize(com.samsung.android.calendar.R.dimen.about_app_bar_side_padding) : 0;
            container.setPaddingRelative(padding, container.getPaddingTop(), padding, container.getPaddingBottom());
        }
    }

    /** The floating toolbar sits above the navigation bar by the given inset. */
    public static void updateFloatingToolbar(Activity activity, android.view.View toolbar, int inset) {
        if (toolbar != null) {
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(), toolbar.getPaddingRight(), inset);
        }
    }

    /** The height of the navigation bar under the window's content, 0 before the window has insets. */
    public static int getToolbarInset(Activity activity) {
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getInsets(android.view.WindowInsets.Type.navigationBars()).bottom;
    }

    /** Shared (group) calendars made on this device need the maker's sharing service. */
    public static boolean isLocalGroupSupported(Context context) {
        return zj.GroupInvitationApi.isServiceAvailable(context);
    }

    /** Screens opened over another keep their content column within the window's side margins. */
    public static void updateWindowLayout(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** The side margin of a screen's content: wider on large windows. */
    public static int getSideMargin(Activity activity) {
        return shouldApplyPadding(activity)
                ? activity.getResources().getDimensionPixelSize(com.samsung.android.calendar.R.dimen.about_app_bar_side_padding) : 0;
    }

    public static void hideSoftInput(Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager imm = activity.getSystemService(android.view.inputmethod.InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** The content in the given colour, with the side padding of wide windows. */
    public static void updateBackgroundColor(Activity activity, android.view.View content, int colorRes) {
        if (content != null) {
            content.setBackgroundColor(activity.getColor(colorRes));
            updateContainer(activity, content);
        }
    }
}
