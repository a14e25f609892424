package app.theme;

import android.content.Context;

/** A colour of the app's resources as the context's theme gives it. */
public final class ThemeColorResolver {
    private ThemeColorResolver() {
    }

    public static int resolveColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
