package header;

import com.samsung.android.app.calendar.view.calendarheader.DateHeaderView;

import time.ZonedTime;

/** Shows the date of the main view in the header: the month (and year) or, for the year view, the year. */
public class HeaderPresenter {
    private final DateHeaderView dateHeaderView;
    private ZonedTime time;
    private boolean isYear;

    public HeaderPresenter(DateHeaderView dateHeaderView) {
        this.dateHeaderView = dateHeaderView;
    }

    public void setTime(ZonedTime time, boolean isYear) {
        this.time = time;
        this.isYear = isYear;
        update();
    }

    /** Shows the last date again, e.g. after a size change. */
    public void update() {
        if (time != null) {
            dateHeaderView.setDateText(time, isYear);
        }
    }
}
