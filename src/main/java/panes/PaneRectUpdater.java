/*
 * Consumes an event-list page. It picks the row at index 1 of the event rows, or of the task rows
 * when that gives null, and hands it to the page with emoji items made from the decorations.
 */
package panes;

import com.samsung.android.app.calendar.view.eventlist.EventListViewImpl;

import java.util.List;
import java.util.function.Consumer;

import eventpage.EventListPage;
import sticker.EventDecorations;
import sticker.EventRow;

/** Puts the current day's stickers (row 1, selected pictures) on the current event-list page. */
public class PaneRectUpdater implements Consumer<Object> {
    private final List<EventRow> rows;
    private final List<EventRow> taskRows;
    private final EventDecorations decorations;

    /**
     * The view argument is not stored, and the lists are kept by reference, so accept reads them
     * as they are when it runs.
     */
    public PaneRectUpdater(EventListViewImpl view, List rows, List taskRows, EventDecorations decorations) {
        this.rows = rows;
        this.taskRows = taskRows;
        this.decorations = decorations;
    }

    @Override
    public void accept(Object page) {
        EventRow row = EventListViewImpl.getItemAt(1, rows);
        // A null task list means there is no fallback, and the page then gets a null row.
        if (row == null && taskRows != null) {
            row = EventListViewImpl.getItemAt(1, taskRows);
        }
        ((EventListPage) page).applyDecorations(row, EventListViewImpl.createEmojiItems(0, decorations, 1));
    }
}
