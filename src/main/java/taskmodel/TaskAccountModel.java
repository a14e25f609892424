package taskmodel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** The accounts whose tasks the calendar shows (the provider's TasksAccounts). */
public class TaskAccountModel {
    private static final Uri TASKS_ACCOUNTS_URI = Uri.parse("content://com.android.calendar/TasksAccounts");
    private static final String EAS_ACCOUNT_TYPE = "com.samsung.android.exchange";

    public Context context;

    /** Whether an Exchange (EAS) account syncs tasks. */
    public boolean hasEasAccount() {
        try (Cursor cursor = context.getContentResolver().query(TASKS_ACCOUNTS_URI, new String[]{"_id"},
                "_sync_account_type=?", new String[]{EAS_ACCOUNT_TYPE}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }
}
