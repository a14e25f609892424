package com.android.calendar;

import android.content.Context;
import android.util.Log;

import device.DeviceTypeUtils;

import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import java.util.Locale;

/**
 * Device and region features the calendar switches on.
 */
public abstract class Feature {

    /** The region is taken as China without a SIM check: on the China build itself. */
    public static final boolean isSimCheckSupported = isChinaFeature();

    /** The maker's ultra power saving mode; a stock device has none. */
    public static boolean supportsUltraPowerSaving() {
        return false;
    }

    /** The maker's emergency mode; a stock device has none. */
    public static boolean supportsEmergencyMode() {
        return false;
    }

    /** Whether widget buttons show shapes: the system's button-shapes setting ("show_button_background") is on. */
    public static boolean isSupportedWidget(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) == 1;
    }

    public static boolean isTablet(Context context) {
        return DeviceTypeUtils.isTablet(context);
    }

    /** Lists of choices get side margins on wide screens (tablets, unfolded devices). */
    public static boolean isListPaddingEnabled(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** The device runs the lighter edition of the maker's platform (fewer widgets are offered there). */
    public static boolean isSepLite(Context context) {
        return context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite");
    }

    /** Network use waits for the user's agreement to the legal notice (Chinese builds, as the holiday updates do). */
    public static boolean isLegalNoticeRequired() {
        return isChinaFeature();
    }

    /** The build offers the subscription calendar; whether its package is there is isOpenCalendarEnabled. */
    public static boolean isOpenCalendarSupported() {
        return true;
    }

    /** The subscription calendar package is installed and enabled. */
    public static boolean isOpenCalendarEnabled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.samsung.android.opencalendar", 0).enabled;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The feature bits the old surfaces read from AppSettings.featureFlag. */
    public static int getFeatureFlag(Context context) {
        return isOpenCalendarSupported() && isOpenCalendarEnabled(context) ? AppSettings.FEATURE_OPEN_CALENDAR : 0;
    }

    /** The accessibility setting that draws a shape behind text buttons is on. */
    public static boolean isShowButtonShapesEnabled(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) == 1;
    }

    public static boolean isTablet(android.content.res.Resources resources) {
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A click on a row of a multiple-choice list checks it (no long press needed first). */
    public static boolean supportsClickInMultiChoice() {
        return true;
    }

    /** The maker's list scroll effect; a stock framework has none. */
    public static boolean isListScrollEffectEnabled(android.app.Activity activity) {
        return false;
    }

    public static String getCalendarPackageName(android.app.Activity activity) {
        return activity.getPackageName();
    }

    /** The maker's own hide-keyboard call with its extra flags; a stock framework has only the plain one. */
    public static boolean useSemHideSoftInput() {
        return false;
    }

    /** Lists load more days as their shown rows near an end of the loaded ones. */
    public static boolean isScrollTrackingEnabled() {
        return true;
    }

    /** The maker's cloud sync is installed: its calendars are listed with the others. */
    public static boolean supportSamsungCloudDataSync(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.samsung.android.scloud", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Screens name the device brand in place of the maker (a regional build option; not set on this build). */
    public static boolean isReplaceSecBrandAsGalaxy() {
        return false;
    }

    /** A device sold in India (its region), which lists the Indian holiday calendar. */
    public static boolean isINDIAsalesCode() {
        return "IN".equals(getCountry());
    }

    /** Wide windows (600 dp and more) show lists in a padded column with a divider. */
    public static boolean isExpandableLayout(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** The city list leaves Israel's country name out (a regional build option; not set on this build). */
    public static boolean isDisabledIsraelCountry() {
        return false;
    }

    /** Region of the device, from its locale. */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** The region whose public holidays apply, named in upper-case English (e.g. "JAPAN"). */
    public static String getHolidayCountry() {
        return new Locale("", getCountry()).getDisplayCountry(Locale.ENGLISH).toUpperCase(Locale.ROOT);
    }

    public static boolean isChinaFeature() {
        return "CN".equals(getCountry());
    }

    public static boolean isHKTWFeature() {
        String country = getCountry();
        return "HK".equals(country) || "TW".equals(country);
    }

    /** Scrolling a full agenda list to its end loads the next days without a tap. */
    public static boolean isAutoLoadingFlick() {
        return true;
    }

    public static boolean isKoreanFeature() {
        return "KR".equals(getCountry());
    }

    /**
     * The maker's platform is of the 2016 generation or later; every platform the app runs on now
     * is (older ones clamped dates to 1902..2036).
     */
    public static boolean isGraceOrLater() {
        return true;
    }

    /** The system setting "show the on-screen keyboard while a hardware keyboard is attached". */
    public static boolean isShowImeWithHardKeyboardEnabled(Context context) {
        return android.provider.Settings.Secure.getInt(context.getContentResolver(), "show_ime_with_hard_keyboard", 0) == 1;
    }

    /** The weekend colours of the days Monday to Sunday ('B' Saturday's colour, 'R' Sunday's). */
    public static String getWeekDayColor(Context context) {
        return stringutil.StringUtils.getWeekdayColorPattern(context);
    }

    /** Lunar dates are offered in the regions that use the lunisolar calendar. */
    public static boolean isLunarCalendarSupported() {
        return isChinaFeature() || isHKTWFeature() || isKoreanFeature();
    }

    public static SolarLunarConverter getSolarLunarConverter() {
        return SECCalendarFeatures.getInstance().getSolarLunarConverter();
    }

    /** Task accounts carry their own colour ("secAccountColor"), as the device's calendar provider holds it. */
    public static boolean supportsAccountColor() {
        return true;
    }

    /** Test-automation ("GATE") messages are logged when the GATE log tag is set to DEBUG. */
    public static boolean isGateMsgEnabled() {
        return Log.isLoggable("GATE", Log.DEBUG);
    }

    public static boolean isUsaOrCanada() {
        String country = getCountry();
        return "US".equals(country) || "CA".equals(country);
    }

    /**
     * Reminders by text message are a feature of the maker's own phones; this build has none, so
     * contacts are looked up by e-mail address.
     */
    public static boolean isMSGReminderSupported() {
        return false;
    }

    /**
     * Whether an alert popup must keep the event's details off the screen (its callers show the
     * details only while this is false): the screen is locked and the lock-screen setting
     * "lock_screen_allow_private_notifications" does not allow private content.
     */
    public static boolean getLockScreenAllowPrivateNotifications(Context context) {
        android.app.KeyguardManager km = context.getSystemService(android.app.KeyguardManager.class);
        boolean locked = km != null && km.isKeyguardLocked();
        return locked && android.provider.Settings.Secure.getInt(context.getContentResolver(),
                "lock_screen_allow_private_notifications", 1) == 0;
    }

    /** Screens turn with the device on tablets; elsewhere the alert popup stays in portrait. */
    public static boolean supportsRotation(Context context) {
        return isTablet(context);
    }

    /** The alert popup has a cover page while a flip cover is attached. */
    public static boolean supportsCoverPopup(Context context) {
        return com.android.calendar.alerts.util.CoverStateHelper.getInstance().hasCover(context);
    }

    /** Fewest digits a run in a text must have to be linked as a phone number. */
    public static int getPhoneNumberMinimumDigits() {
        return 5;
    }

    /** The package that replaces the contacts app on some devices; null keeps the default one. */
    public static String getReplacePackageOfContact() {
        return null;
    }

    /**
     * Usage-survey logging goes to the maker's context-log provider, which this build does not
     * have: 0 keeps it off.
     */
    public static int enableSurveyMode() {
        return 0;
    }

    /**
     * The system font size as a step: 0 small, 1 default, 2 large, 3 larger, from the
     * configuration's font scale.
     */
    public static int getSettingsFontSize(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        if (scale < 0.95f) {
            return 0;
        }
        if (scale < 1.1f) {
            return 1;
        }
        return scale < 1.3f ? 2 : 3;
    }

    /** Pagers turn their pages at a hovered edge when a pointer that can hover (stylus, mouse) is attached. */
    public static boolean isEdgeHoverEnabled(Context context) {
        return DeviceTypeUtils.isHoverSupported(context);
    }

    /** The accessibility setting that draws a shape behind text buttons. */
    public static boolean isShowButtonBackgroundEnabled(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) == 1;
    }

    /** Light navigation bars (dark icons) exist from Android 8.1. */
    public static boolean isLightNavigationBarSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1;
    }
}
