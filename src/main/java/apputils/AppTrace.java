package apputils;

import android.content.Context;
import android.database.Cursor;

import recyclebin.RecycleBin;

/** App helpers for trace-tagged provider work. */
public class AppTrace {
    /** Number of events waiting in the calendar trash; 0 when the provider gives no cursor. */
    public static int getTrashCount(Context context) {
        try (Cursor cursor = context.getContentResolver().query(RecycleBin.CONTENT_URI,
                new String[]{"_id"}, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
