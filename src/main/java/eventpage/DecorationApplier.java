/*
 * Puts one day's sticker row and emoji items on the page handed to accept. The row is taken at the
 * stored slot from the event rows, or from the task rows when the event rows give none.
 */
package eventpage;

import com.samsung.android.app.calendar.view.eventlist.EventListViewImpl;

import java.util.List;
import java.util.function.Consumer;

import sticker.EventDecorations;
import sticker.EventRow;

/**
 * Puts a neighbour day's stickers (row slot, normal pictures) on its event-list page (form 0: the
 * earlier page, 1: the later one).
 */
public class DecorationApplier implements Consumer<Object> {
    private final List<EventRow> rows;
    private final int slot;
    private final List<EventRow> taskRows;
    private final EventDecorations decorations;
    private final int kind;

    public DecorationApplier(EventListViewImpl view, List rows, int slot, List taskRows, EventDecorations decorations, int kind) {
        this.rows = rows;
        this.slot = slot;
        this.taskRows = taskRows;
        this.decorations = decorations;
        this.kind = kind;
    }

    @Override
    public void accept(Object page) {
        // Kinds 0 and 1 share one body, and any other kind throws before the page is touched.
        if (kind != 0 && kind != 1) {
            throw new IllegalArgumentException("DecorationApplier " + kind);
        }
        EventRow row = EventListViewImpl.getItemAt(slot, rows);
        // When no event row stands at the slot, the task rows are tried if there are any. If both
        // give none, the page gets a null row.
        if (row == null && taskRows != null) {
            row = EventListViewImpl.getItemAt(slot, taskRows);
        }
        ((EventListPage) page).applyDecorations(row, EventListViewImpl.createEmojiItems(1, decorations, slot));
    }
}
