package pickercache;

import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import java.util.ArrayList;

/** The calendar groups the widget calendar picker loaded last; release() drops them. */
public final class CalendarPickerCacheHolder {
    public ArrayList<CalendarGroup> groups;

    public void release() {
        groups = null;
    }
}
