package app.compat;

import android.os.Bundle;

import com.android.calendar.common.helper.AsyncQueryHandler2;

public abstract class BaseCalendarFragment extends androidx.fragment.app.FragmentActivity {
    public AsyncQueryHandler2 calendarHelper;

    /**
     * Synchronized so that two threads calling at the same time on first use still create only one
     * helper for this activity.
     */
    public synchronized AsyncQueryHandler2 getCalendarHelper() {
        // Built lazily on the first call, then returned unchanged after that.
        if (calendarHelper == null) {
            calendarHelper = new AsyncQueryHandler2(this);
        }

        return calendarHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
