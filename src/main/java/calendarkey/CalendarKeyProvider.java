package calendarkey;

import android.content.SharedPreferences;

import com.samsung.android.libcalendar.platform.data.CalendarChild;
import com.samsung.android.libcalendar.platform.data.CalendarGroup;

/**
 * The settings keys of one calendar row of a widget's calendar picker: the group key names the
 * account, the item key the calendar; both start with the widget's own key. The picker writes its
 * unsaved choices under the keys with "_temp" appended.
 */
public final class CalendarKeyProvider {
    public final String widgetKey;
    public final CalendarGroup group;
    public final CalendarChild child;

    public CalendarKeyProvider(String widgetKey, CalendarGroup group, CalendarChild child) {
        this.widgetKey = widgetKey;
        this.group = group;
        this.child = child;
    }

    public static String widgetKey(int widgetType, int widgetId) {
        return "widget_calendars_" + widgetType + "_" + widgetId;
    }

    public String getGroupKey() {
        return widgetKey + "_account_" + group.accountName + "_" + group.label;
    }

    public String getItemKey() {
        return widgetKey + "_calendar_" + child.id;
    }

    /** The unsaved choice first, then the saved one; a calendar nobody has chosen yet is shown. */
    public boolean isChecked(SharedPreferences preferences) {
        String key = getItemKey();
        if (preferences.contains(key + "_temp")) {
            return preferences.getBoolean(key + "_temp", true);
        }
        return preferences.getBoolean(key, true);
    }
}
