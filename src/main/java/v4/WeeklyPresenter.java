package v4;

import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.HolidayModel;

/** What the watch's week screen shows: the events and holidays of the week from today. */
public interface WeeklyPresenter {
    void setEventModel(EventModel eventModel);

    void setHolidayModel(HolidayModel holidayModel);

    /** Reads the week again and shows it. */
    void resume();

    void pause();

    void destroy();
}
