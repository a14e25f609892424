/*
 * Opens the local stroke dictionary database, whose single table holds an autoincrement id and
 * word, region and photo text columns. One helper instance is shared and created lazily under a
 * lock. Creating the database builds the table inside a transaction, and any version upgrade drops
 * the table and builds it empty again, so stored entries do not survive an upgrade.
 */
package calendar.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StrokeDbHelper extends SQLiteOpenHelper {
    public static StrokeDbHelper instance;
    public String TAG = "Calendar$" + StrokeDbHelper.class.getSimpleName();
    public final String primaryKey = "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
    public final String typeInt = "INTEGER";
    public final String typeVarchar = "VARCHAR(50)";

    /**
     * Only the context passed on the first call is used; later calls return the same helper.
     */
    public static synchronized StrokeDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StrokeDbHelper(context, "StrokeDb.db", null, 1);
        }
        return instance;
    }

    public StrokeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public final void createWordTable(SQLiteDatabase db) {
        // The table name and its word column share the name "word".
        String query = "CREATE TABLE IF NOT EXISTS word (_id " + primaryKey + "," + DICTIONARY_WORD + " " + typeVarchar + "," +
                DICTIONARY_REGION + " " + typeVarchar +"," + DICTIONARY_PHOTO + " " + typeVarchar + ");";

         db.beginTransaction();
         try {
             db.execSQL(query);
         } catch (SQLiteException e) {
             Log.e(TAG, "Error executing SQL(word)");
             return;
         }
         db.setTransactionSuccessful();
         db.endTransaction();
    }

    public final void recreateTable(SQLiteDatabase db) {
        // Dropping first means recreating always starts from an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + "word");
        createWordTable(db);
    }

    static final String DICTIONARY_TABLE = "word";
    static final String DICTIONARY_WORD = "word";
    static final String DICTIONARY_REGION = "region";
    static final String DICTIONARY_PHOTO = "photo";

    @Override
    public void onCreate(SQLiteDatabase db) {
       createWordTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       recreateTable(db);
    }
}
