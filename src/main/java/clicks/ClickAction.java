/*
 * Deletes the event passed in through the cover detail screen's actions. The value must be an
 * EventItem from the repository, or the cast throws ClassCastException.
 */
package clicks;

import java.util.function.Consumer;

import com.samsung.android.app.calendar.widget.DetailCoverActivity;

/** Site 14: the cover detail's confirmed delete of the event handed in. */
public final class ClickAction implements Consumer<Object> {
    private final DetailCoverActivity activity;
    private final int site;

    public ClickAction(DetailCoverActivity activity, int site) {
        this.activity = activity;
        this.site = site;
    }

    @Override
    public void accept(Object target) {
        activity.detailState.actions.delete((repository.EventRepository.EventItem) target);
    }
}
