package com.bumptech.glide;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's locale helper kept under this short name: whether pages run from right to left, so
 * that pagers number their pages backwards, and whether the region calls the alternate calendar
 * "lunar" (Chinese-speaking regions).
 */
public final class d_2 {

    /** The alert background setting: 0 a picture of the user's (file alert/alert_background), 1..5 the bundled ones. */
    public static final String ALERT_BACKGROUND = "preferences_alert_background";

    /** The chosen alert background (1, the first bundled one, until one is chosen). */
    public static int getAlertBackground(android.content.Context context) {
        return common.AppTrace.defaultPreferences(context).getInt(ALERT_BACKGROUND, 1);
    }

    /** The path of the user's picture for the alert background (in the app's "alert" folder). */
    public static String getAlertBackgroundPath(android.content.Context context) {
        return new java.io.File(new java.io.File(context.getFilesDir(), "alert"), "alert_background").getPath();
    }
    private d_2() {
    }

    /** Whether the layout runs from right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlWithNumber() {
        return isRtl();
    }

    /** The first letter of a title as shown on a small event chip, in the locale's upper case. */
    public static String getTitleInitial(char first) {
        return String.valueOf(first).toUpperCase(Locale.getDefault());
    }

    /** Whether the layout runs from left to right (all-day events may then spill past the visible rows). */
    public static boolean isLeftToRight() {
        return !isRtl();
    }

    /** The language of the device's locale (ISO 639 code). */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Whether the language writes wide words (Tamil, Telugu, Kannada): pickers and the day popup's date take smaller text. */
    public static boolean isWideTextLanguage() {
        String language = getLanguage();
        return "ta".equals(language) || "te".equals(language) || "kn".equals(language);
    }

    public static boolean isChineseRegion() {
        String country = Locale.getDefault().getCountry();
        return "CN".equals(country) || "HK".equals(country) || "TW".equals(country) || "MO".equals(country);
    }

    private static final Map<Activity, SparseArray<AgendaView>> AGENDA_VIEWS = new WeakHashMap<>();

    /** The state of a screen's agenda list with the given view id, made on first use. */
    public static AgendaView getAgendaView(Activity activity, int agendaViewId) {
        synchronized (AGENDA_VIEWS) {
            SparseArray<AgendaView> views = AGENDA_VIEWS.computeIfAbsent(activity, a -> new SparseArray<>());
            AgendaView view = views.get(agendaViewId);
            if (view == null) {
                view = new AgendaView();
                views.put(agendaViewId, view);
            }
            return view;
        }
    }

    /** An agenda list's state: the callback of the pane that shows it. */
    public static final class AgendaView {
        public AgendaCallback callback;
    }

    /** The pane of an agenda list. */
    public interface AgendaCallback {
        /** A downward fling on a lifted list that cannot scroll: the list's pane goes down. */
        void onHide();
    }

    /** A number written with the digits of the device's locale. */
    public static String formatNumber(Integer number) {
        return String.format(Locale.getDefault(), "%d", number);
    }
}
