package com.samsung.android.libcalendar.platform.data;

import android.content.Context;

import java.util.Map;

import monthwidget.MonthWidgetHelper;
import state.WidgetStateStore;

/**
 * A month widget's settings and state, kept in the widget state store under the month widgets'
 * key: [theme] (0 dark, 1 light), background [transparency] (0 opaque .. 100 clear), both set on
 * its setting screen, and the [selectedDay] it shows (a Julian day; 0 for today).
 */
public class WidgetConfig {
    public int theme = 1;
    public int transparency;
    public int selectedDay;

    public static WidgetConfig load(Context context, int appWidgetId) {
        Map<String, ?> state = WidgetStateStore.getState(context, MonthWidgetHelper.stateKey(appWidgetId));
        WidgetConfig config = new WidgetConfig();
        if (state.get("theme") instanceof Integer theme) config.theme = theme;
        if (state.get("transparency") instanceof Integer transparency) config.transparency = Math.max(0, Math.min(100, transparency));
        if (state.get("selected_day") instanceof Integer day) config.selectedDay = day;
        return config;
    }

    /** Keeps the selected day (the settings are stored by the setting screen). */
    public void save(Context context, int appWidgetId) {
        WidgetStateStore.putInt(context, MonthWidgetHelper.stateKey(appWidgetId), "selected_day", selectedDay);
    }

    /** The background's alpha (255 opaque). */
    public int alpha() {
        return 255 * (100 - transparency) / 100;
    }

    public boolean isDark() {
        return theme == 0;
    }
}
