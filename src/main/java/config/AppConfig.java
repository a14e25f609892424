package config;

import android.content.Context;

/** The app's display settings applied to a screen's base context. */
public final class AppConfig {
    private AppConfig() {
    }

    /** The night mode the app uses (an {@code AppCompatDelegate.MODE_NIGHT_*} value). */
    public static int getThemeMode(Context context) {
        return device.DeviceUtils.getNightMode(context);
    }

    /** The context a screen's configuration starts from: the application's, so no other screen's override leaks in. */
    public static Context obtainBaseContext(Context newBase) {
        Context app = newBase.getApplicationContext();
        return app != null ? app : newBase;
    }

    /** The screen's base context in the app's language, read from {@code context}. */
    public static Context wrapBaseContext(Context context, Context newBase) {
        return device.DeviceUtils.wrapLocale(newBase, device.DeviceUtils.getLocale(context));
    }
}
