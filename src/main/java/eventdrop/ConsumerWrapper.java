/*
 * Runs a page command on the page object handed to accept, after casting it to an event-list page.
 */
package eventdrop;

import java.util.function.Consumer;

import eventpage.EventListPageView;
import pagecommand.PageCommand;

/** Runs a page command on a page (form 2: an event-list page). */
public class ConsumerWrapper implements Consumer<Object> {
    private final PageCommand command;
    private final int kind;

    public ConsumerWrapper(PageCommand command, int kind) {
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void accept(Object page) {
        // Any kind other than 2 throws here, so the cast below only runs in form 2.
        if (kind != 2) {
            throw new IllegalArgumentException("ConsumerWrapper " + kind);
        }
        command.apply((EventListPageView) page);
    }
}
