package ui;

import uv.DeviceModel;

/** Which screen shows an event's detail while the device is folded. */
public final class PreferenceColorUtils {
    private PreferenceColorUtils() {
    }

    /**
     * Only a flip phone's small front screen needs the cover detail; a folded book-like foldable
     * shows the phone detail on its cover screen.
     */
    public static boolean isCoverDetailDisabled() {
        return !DeviceModel.isFolderType();
    }

    /** The device is in its dark (night) theme. */
    public static boolean isDarkTheme() {
        return (android.content.res.Resources.getSystem().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
