/*
 * Opens one SQLite database with a single Drawing table. Each row is tied to an event id and holds
 * the drawing bytes and a modified value.
 */
package hh;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's own database: the handwritten drawings attached to events. */
public class CalendarAppDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "calendar_app.db";
    private static final int DATABASE_VERSION = 1;

    private static CalendarAppDbHelper sInstance;

    public static synchronized CalendarAppDbHelper getInstance(Context context) {
        // One per application (a test run starts a new application each time).
        if (sInstance == null || sInstance.appContext != context.getApplicationContext()) {
            // Built on the application context, so no activity is held. A different application
            // context replaces the cached instance.
            sInstance = new CalendarAppDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private final Context appContext;

    private CalendarAppDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Drawing (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " drawing_data BLOB, modified INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing every stored drawing, and builds it empty
        // again.
        db.execSQL("DROP TABLE IF EXISTS Drawing");
        onCreate(db);
    }
}
