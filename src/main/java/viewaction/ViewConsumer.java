package viewaction;

import java.util.function.Consumer;

import eventpage.EventListPageView;

/**
 * An action on an event-list page: 7 back to its first row, 8 stops its list's scroll (the month
 * mode is changing), 9 reads its events again.
 */
public class ViewConsumer implements Consumer<Object> {
    private final int kind;

    public ViewConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object object) {
        EventListPageView page = (EventListPageView) object;
        switch (kind) {
            case 7:
                page.reset();
                break;
            case 8:
                page.stopScroll();
                break;
            case 9:
                page.refresh();
                break;
            default:
                throw new IllegalArgumentException("ViewConsumer " + kind);
        }
    }
}
