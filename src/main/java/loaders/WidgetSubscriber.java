package loaders;

import android.app.Activity;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Hears whether the shown event still exists (site 12: the cover detail): when it is gone the
 * screen closes. Site 11 (the always-on-display receiver) hears how many events its month face
 * read.
 */
public final class WidgetSubscriber implements Consumer<Object> {
    private final Object owner;
    private final int site;

    public WidgetSubscriber(Object owner, int site) {
        this.owner = owner;
        this.site = site;
    }

    @Override
    public void accept(Object value) {
        if (site == 11) {
            qs.Logger.debug("AodCalendarReceiver", "month events : " + value);
            return;
        }
        boolean missing = value == null || (value instanceof Optional && !((Optional<?>) value).isPresent());
        if (missing && owner instanceof Activity) {
            ((Activity) owner).finish();
        }
    }
}
