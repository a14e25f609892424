package loaders;

import java.util.List;
import java.util.function.Consumer;

import detailstate.DetailState;
import repository.EventRepository.EventItem;

/**
 * Puts a loaded event into the cover detail: mode 0 one occurrence, 1 a list of occurrences (the
 * first is shown), 2 an item loaded by id alone.
 */
public final class DetailLoader implements Consumer<Object> {
    private final DetailState state;
    private final int mode;

    public DetailLoader(DetailState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        EventItem item;
        if (mode == 1) {
            List<?> items = (List<?>) value;
            if (items.isEmpty()) {
                return;
            }
            item = (EventItem) items.get(0);
        } else {
            item = (EventItem) value;
        }
        state.item = item;
        state.stateLinker.publish();
    }
}
