package rn;

/** Where the app info page comes from; the default is the system's application details. */
public final class AppInfoProvider {
    private static final AppInfoProvider DEFAULT = new AppInfoProvider();

    public static AppInfoProvider getDefault() {
        return DEFAULT;
    }
}
