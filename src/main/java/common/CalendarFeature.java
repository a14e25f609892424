package common;

import java.util.Locale;

/** Features of the app that depend on the device's language or region. */
public final class CalendarFeature {
    private CalendarFeature() {
    }

    /**
     * Quick add reads a time typed into a title in English only, so only there can it take the
     * time out of the title.
     */
    public static boolean isRemoveTimesSupported() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
