/*
 * Shows the events a session loaded on its widget. The session's presenter turns the model, the
 * widget id and the events into display data, and the session's data source shows that data.
 */
package callbacks;

import java.util.List;
import java.util.function.Consumer;

import datasource.WidgetDataSource;
import model.DayCoverModel;
import presenter.DayCoverPresenter;
import session.Session;
import todaydata.TodayItem;

/** Takes what a session's presenter loaded ([kind] 1: the events, which the presenter shows in the widget). */
public class SessionCallback implements Consumer<List<TodayItem>> {
    private final Session session;
    private final int kind;

    public SessionCallback(Session session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void accept(List<TodayItem> events) {
        // The presenter, data source and model are cast to these concrete types, so a session
        // holding other types throws ClassCastException.
        DayCoverPresenter presenter = (DayCoverPresenter) session.presenter;
        WidgetDataSource dataSource = (WidgetDataSource) session.dataSource;
        dataSource.show(presenter.present((DayCoverModel) session.model, dataSource.widgetId, events));
    }
}
