package theme;

import android.content.Context;

/** Theme facts the detail rows read. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** True while a downloaded theme package recolours the app. */
    public static boolean isCustomThemeApplied(Context context) {
        return themes.ThemeUtils.isThemeApplied(context);
    }
}
