package recyclebin;

import android.net.Uri;

/** Contract of the calendar provider's recycle bin (trash) table: deleted events kept for restore. */
public class RecycleBin {
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar/recycle_bin");
}
