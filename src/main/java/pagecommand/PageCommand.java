package pagecommand;

import eventpage.EventListPageView;

/** A command for an event-list page (20: a dragged event is over it, so it shows as the drop target). */
public class PageCommand {
    private final int kind;

    public PageCommand(int kind) {
        this.kind = kind;
    }

    public void apply(EventListPageView page) {
        if (kind != 20) {
            throw new IllegalArgumentException("PageCommand " + kind);
        }
        page.setActivated(true);
    }
}
