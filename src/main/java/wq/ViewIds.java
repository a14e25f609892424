package wq;

import com.samsung.android.calendar.R;

/** View ids of the iCalendar list screen. */
public final class ViewIds {
    public static final int main_frame = R.id.main_frame;

    private ViewIds() {
    }
}
