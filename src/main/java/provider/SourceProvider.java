package provider;

import android.content.Context;

import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup;

import java.util.List;

import ng.AccountLoader;

/** Where a sync takes the calendar groups from: the calendar provider's calendars, by account. */
public class SourceProvider {
    public final Context context;

    private SourceProvider(Context context) {
        this.context = context;
    }

    public static SourceProvider get(Context context) {
        return new SourceProvider(context.getApplicationContext());
    }

    public List<CalendarGroup> loadGroups() {
        return new AccountLoader(context, false).load();
    }
}
