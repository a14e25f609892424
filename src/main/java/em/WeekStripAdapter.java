package em;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.samsung.android.app.calendar.view.timeline.oneweek.OneWeekView;
import com.samsung.android.libcalendar.core.CalendarDate;
import com.samsung.android.libcalendar.platform.util.DeviceInfo;

/**
 * Weeks of the day view's week strip: the centre page is the week of the first day shown; in RTL
 * later weeks sit at lower positions. Each new page selects the selected day's weekday.
 */
public class WeekStripAdapter extends PagerAdapter {
    public static final int CENTER = 10_000;

    private final Context context;
    private final CalendarDate centerWeekStart;
    private final boolean rtl = DeviceInfo.isRtl();
    private OneWeekView.OnDaySelectedListener listener;
    private CalendarDate selectedDay;
    private int selectedPosition = CENTER;

    public WeekStripAdapter(Context context, CalendarDate centerWeekStart, CalendarDate selectedDay) {
        this.context = context;
        this.centerWeekStart = centerWeekStart.copy();
        this.selectedDay = selectedDay.copy();
    }

    public void setListener(OneWeekView.OnDaySelectedListener listener) {
        this.listener = listener;
    }

    /** Weeks from the centre week to the page's week. */
    private int weeksFromCenter(int position) {
        return rtl ? CENTER - position : position - CENTER;
    }

    public CalendarDate weekStartOf(int position) {
        CalendarDate start = centerWeekStart.copy();
        start.addDays(weeksFromCenter(position) * 7);
        return start;
    }

    /** The page of the week that holds the day. */
    public int positionOf(CalendarDate day) {
        long days = Math.floorDiv(day.getMillis() - centerWeekStart.getMillis() + 3_600_000L, 86_400_000L);
        int weeks = (int) Math.floorDiv(days, 7);
        return rtl ? CENTER - weeks : CENTER + weeks;
    }

    public void select(CalendarDate day, int position) {
        selectedDay = day.copy();
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return 2 * CENTER;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OneWeekView view = new OneWeekView(context, position, weekStartOf(position), listener);
        CalendarDate selected = selectedDay.copy();
        selected.addDays((weeksFromCenter(position) - weeksFromCenter(selectedPosition)) * 7);
        view.setSelected(selected);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
