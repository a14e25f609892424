/*
 * A Consumer that runs with the loaded events. It takes the view model, formatter and data source
 * off the request, writes one flat Bundle with keys suffixed by the event's index, also "id_i" for
 * each event id, and publishes it under the request's card id.
 */
package task;

import android.os.Bundle;
import android.text.format.DateUtils;

import java.util.List;
import java.util.function.Consumer;

import datasource.CardDataSource;
import qs.Logger;
import presenter.EventCardFormatter;
import presenter.EventCardPresenter;
import request.CardRequest;
import viewmodel.CardViewModel;

/**
 * Turns loaded events into a card's content: "count", then per event i "title_i", "time_i",
 * "location_i" and, on the full card, "calendar_i". Kind 15 is the event card update.
 */
public class CardUpdateTask implements Consumer<List<EventCardPresenter.CardEvent>> {
    public final CardRequest request;
    public final int kind;

    public CardUpdateTask(CardRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void accept(List<EventCardPresenter.CardEvent> events) {
        // The view model is used unconditionally, while the formatter and data source may be null
        // and only change what gets written.
        CardViewModel viewModel = (CardViewModel) request.viewModel;
        EventCardFormatter formatter = (EventCardFormatter) request.formatter;
        CardDataSource dataSource = (CardDataSource) request.dataSource;
        Bundle content = new Bundle();
        // An empty list still publishes a card, with count 0 and no per-event keys.
        content.putInt("count", events.size());
        for (int i = 0; i < events.size(); i++) {
            EventCardPresenter.CardEvent event = events.get(i);
            content.putLong("id_" + i, event.id);
            content.putString("title_" + i, event.title == null ? "" : event.title);
            // Without a formatter, the time falls back to the event's begin millis, shown with
            // both date and time in the device's format.
            content.putString("time_" + i, formatter != null ? formatter.format(event)
                    : DateUtils.formatDateTime(viewModel.context, event.begin, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            content.putString("location_" + i, event.location == null ? "" : event.location);
            // Without a data source, no "calendar_i" key is written for any event, so readers must
            // allow for it missing.
            if (dataSource != null) {
                content.putString("calendar_" + i, dataSource.calendarName(event.calendarId));
            }
        }
        Logger.debug("EventCardPresenter", "card " + request.cardId + ": " + events.size() + " events");
        viewModel.publish(request.cardId, content);
    }
}
