package com.android.calendar.widget.countdown.data;

import android.content.Context;
import android.content.SharedPreferences;

import calendar.prefs.PreferenceUtils;

/**
 * The item one countdown widget counts down to: its kind (1 event, 2 task), its id and the start
 * (or due) time of the picked occurrence, kept per widget id among the app's settings
 * ({@code preferences_countdown_widget_type_ID}, {@code _item_ID}, {@code _due_ID}), with the widget's
 * theme, transparency and start type ({@code _theme_ID}, {@code _transparency_ID}, {@code _start_type_ID}).
 */
public class CountdownSettings {
    private static final String PREFIX = "preferences_countdown_widget_";

    private final Context context;
    private final int appWidgetId;
    private int type;
    private long itemId;
    private long dueDate;

    public CountdownSettings(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        SharedPreferences prefs = prefs(context);
        type = prefs.getInt(PREFIX + "type_" + appWidgetId, 0);
        itemId = prefs.getLong(PREFIX + "item_" + appWidgetId, -1);
        dueDate = prefs.getLong(PREFIX + "due_" + appWidgetId, -1);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceUtils.getPreferences(context);
    }

    public void setItem(int type, long id, long dueDate) {
        this.type = type;
        this.itemId = id;
        this.dueDate = dueDate;
    }

    public void save() {
        prefs(context).edit()
                .putInt(PREFIX + "type_" + appWidgetId, type)
                .putLong(PREFIX + "item_" + appWidgetId, itemId)
                .putLong(PREFIX + "due_" + appWidgetId, dueDate)
                .apply();
    }

    /** Forgets the widget's item (the widget was removed). */
    public void delete() {
        prefs(context).edit()
                .remove(PREFIX + "type_" + appWidgetId)
                .remove(PREFIX + "item_" + appWidgetId)
                .remove(PREFIX + "due_" + appWidgetId)
                .remove(getThemePreferenceKey())
                .remove(getTransparencyPreferenceKey())
                .remove(getStartTypePreferenceKey())
                .apply();
    }

    public String getThemePreferenceKey() {
        return PREFIX + "theme_" + appWidgetId;
    }

    public String getTransparencyPreferenceKey() {
        return PREFIX + "transparency_" + appWidgetId;
    }

    public String getStartTypePreferenceKey() {
        return PREFIX + "start_type_" + appWidgetId;
    }

    /** Whether a passed item's own day counts as day 1 (else as day 0). */
    public boolean isStartTypeChecked() {
        return prefs(context).getBoolean(getStartTypePreferenceKey(), false);
    }

    public void saveTheme(int theme, int transparency) {
        prefs(context).edit()
                .putInt(getThemePreferenceKey(), theme)
                .putInt(getTransparencyPreferenceKey(), transparency)
                .apply();
    }

    public int getTheme() {
        return prefs(context).getInt(getThemePreferenceKey(), getPrimaryOption());
    }

    public int getTransparency() {
        return prefs(context).getInt(getTransparencyPreferenceKey(), getSecondaryOption());
    }

    /** The theme a new widget starts with (0 light). */
    public int getPrimaryOption() {
        return 0;
    }

    /** The transparency a new widget starts with (0 opaque). */
    public int getSecondaryOption() {
        return 0;
    }

    public boolean hasItem() {
        return type != 0 && itemId != -1;
    }

    public int getType() {
        return type;
    }

    public long getItemId() {
        return itemId;
    }

    public long getDueDate() {
        return dueDate;
    }
}
