/*
 * Keeps one shared SQLiteOpenHelper for the file device_search.db at schema version 1. Its only
 * table, search_log, holds the keyword, time and hit count columns that SearchRequest inserts.
 */
package searchdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The device-search log: each keyword asked with the time and the number of events found. */
public class SearchDatabaseHelper extends SQLiteOpenHelper {
    private static SearchDatabaseHelper instance;

    private SearchDatabaseHelper(Context context) {
        super(context, "device_search.db", null, 1);
    }

    public static synchronized SearchDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the process-wide instance does not hold on to
            // the screen that first asked for it.
            instance = new SearchDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, time INTEGER, hits INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading keeps no history: the log is dropped and created empty.
        db.execSQL("DROP TABLE IF EXISTS search_log");
        onCreate(db);
    }
}
