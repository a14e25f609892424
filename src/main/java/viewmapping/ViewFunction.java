package viewmapping;

import java.util.function.Function;

import eventpage.EventListPageView;

/** Reads a fact of an event-list page (9: whether it is enabled). */
public class ViewFunction implements Function<Object, Object> {
    private final int kind;

    public ViewFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object page) {
        if (kind != 9) {
            throw new IllegalArgumentException("ViewFunction " + kind);
        }
        return ((EventListPageView) page).isEnabled();
    }
}
