/*
 * Filters AppWidgetProviderInfo objects by the type given at construction: 15 keeps providers from
 * one fixed package, 16 keeps those whose class name ends in CountdownWidgetProvider.
 */
package lambdas;

import android.appwidget.AppWidgetProviderInfo;

import java.util.function.Predicate;

/** Widget provider filters: 15 keeps this app's providers, 16 the countdown widget provider. */
public final class IndexedPredicate implements Predicate<Object> {
    private final int type;

    public IndexedPredicate(int type) {
        this.type = type;
    }

    @Override
    public boolean test(Object o) {
        // Anything that is not an AppWidgetProviderInfo fails this cast, and both filters reject a
        // null provider instead of reading it.
        AppWidgetProviderInfo info = (AppWidgetProviderInfo) o;
        switch (type) {
            case 15:
                return info.provider != null && "com.samsung.android.calendar".equals(info.provider.getPackageName());
            case 16:
                return info.provider != null && info.provider.getClassName().endsWith("CountdownWidgetProvider");
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
