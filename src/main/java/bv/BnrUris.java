package bv;

import android.net.Uri;

/** Recycle bin (trash) tables of the calendar provider. */
public final class BnrUris {
    public static final Uri TRASH_URI = Uri.parse("content://com.android.calendar/recycle_bin");
    public static final Uri SETTINGS_URI = Uri.parse("content://com.android.calendar/recycle_bin_settings");

    private BnrUris() {
    }
}
