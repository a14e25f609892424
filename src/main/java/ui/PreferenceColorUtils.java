package ui;

import android.content.Context;

import com.samsung.android.rubin.fence.ContextFenceContract;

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

    /** The customization service learns from the device's context: its provider must be on the device. */
    public static boolean isCustomizationServiceSupported(Context context) {
        return context.getPackageManager().resolveContentProvider(ContextFenceContract.Authority.AUTHORITY, 0) != null;
    }

    /** Feedback is sent through the maker's members app: it must be installed. */
    public static boolean isSendFeedbackSupported(Context context) {
        return y4.PackageUtils.isPackageInstalled(context, "com.samsung.android.voc");
    }

    /** The device is in its dark (night) theme. */
    public static boolean isDarkTheme() {
        return (android.content.res.Resources.getSystem().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
