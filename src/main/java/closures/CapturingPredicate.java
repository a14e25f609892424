/*
 * For type 25, uses the captured object as the widget manager and keeps a provider only if it has
 * at least one placed widget id. Any other type throws.
 */
package closures;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;

import java.util.function.Predicate;

/** 25: keeps the widget providers that have at least one widget placed. */
public final class CapturingPredicate implements Predicate<Object> {
    private final Object captured;
    private final int type;

    public CapturingPredicate(Object captured, int type) {
        this.captured = captured;
        this.type = type;
    }

    @Override
    public boolean test(Object o) {
        if (type == 25) {
            AppWidgetManager manager = (AppWidgetManager) captured;
            // A provider with no placed widgets returns an empty id array, so it is filtered out.
            return manager.getAppWidgetIds(((AppWidgetProviderInfo) o).provider).length > 0;
        }
        throw new IllegalArgumentException("type " + type);
    }
}
