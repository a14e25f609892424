package wq;

import com.samsung.android.calendar.R;

/** Layouts of the iCalendar list screen. */
public final class Layouts {
    public static final int activity_ical_list = R.layout.activity_ical_list;

    private Layouts() {
    }
}
