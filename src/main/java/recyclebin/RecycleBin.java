package recyclebin;

import android.net.Uri;

/** Deleted events kept in the calendar provider's recycle bin. */
public final class RecycleBin {
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar/recycle_bin");

    private RecycleBin() {
    }
}
