package theme;

import android.content.Context;
import android.content.res.Configuration;

/** The light (0) or dark (1) look the screens use now. */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    /** With forceLight the light look is used whatever the system's night mode. */
    public static int getCurrentTheme(Context context, boolean forceLight) {
        if (forceLight) {
            return 0;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }
}
