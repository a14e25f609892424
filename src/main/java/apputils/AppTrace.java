package apputils;

import android.content.Context;
import android.database.Cursor;

import recyclebin.RecycleBin;

/** App helpers for trace-tagged provider work. */
public class AppTrace {
    /** Whether the app holds all of the permissions. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Number of deleted events waiting in the calendar trash (not restored); 0 when the provider gives no cursor. */
    public static int getTrashCount(Context context) {
        try (Cursor cursor = context.getContentResolver().query(RecycleBin.CONTENT_URI,
                new String[]{"_id"}, "restored = ?", new String[]{"0"}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
