package loadcallback;

import java.util.function.Consumer;

import request.BnrRequest;
import selectcalendar.SelectCalendarFragment;
import selectpresenter.CalendarSelectionPresenter;

/**
 * Hands a picker stream's value to the presenter: 0 the fragment (it becomes the view and the
 * calendars load), 1 the request's account toggles, 2 its reloads.
 */
public final class CalendarLoadCallback implements Consumer<Object> {
    public final CalendarSelectionPresenter presenter;
    public final int stream;

    public CalendarLoadCallback(CalendarSelectionPresenter presenter, int stream) {
        this.presenter = presenter;
        this.stream = stream;
    }

    @Override
    public void accept(Object value) {
        if (stream == 0) {
            if (value instanceof SelectCalendarFragment) {
                presenter.fragment = (SelectCalendarFragment) value;
                presenter.load();
            }
        } else if (stream == 1) {
            ((BnrRequest) value).groupListener = presenter::setGroupChecked;
        } else if (stream == 2) {
            ((BnrRequest) value).reloadListener = presenter::load;
        }
    }
}
