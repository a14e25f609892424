/*
 * Opens the day-sticker SQLite database through one shared helper and creates table DailySticker
 * on first use.
 */
package kz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The stickers put on days (not on events): one row per day, with the sticker and the day's sticker list. */
public class DayStickerDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "day_sticker.db";
    private static final int DATABASE_VERSION = 1;

    private static DayStickerDbHelper sInstance;

    public static synchronized DayStickerDbHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept instead of the caller's, so the singleton holds no
            // activity.
            sInstance = new DayStickerDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DayStickerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // julianDay is UNIQUE, so a second row for the same day is rejected.
        db.execSQL("CREATE TABLE DailySticker (_id INTEGER PRIMARY KEY AUTOINCREMENT, julianDay INTEGER UNIQUE,"
                + " stickerId TEXT, stickerIdList TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade deletes every stored sticker and leaves an empty table.
        db.execSQL("DROP TABLE IF EXISTS DailySticker");
        onCreate(db);
    }
}
