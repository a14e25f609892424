// Part of the stand-ins in stubs/ (not the app's code): the in-memory database that the stand-in
// providers of other apps (contacts, directory, email, weather, social network) keep their rows in.
package standin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MemoryDatabase {
    private MemoryDatabase() {
    }

    /** An unnamed (in-memory) database, made with the given statements when first opened. */
    public static SQLiteOpenHelper open(Context context, String... schema) {
        return new SQLiteOpenHelper(context, null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : schema) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
