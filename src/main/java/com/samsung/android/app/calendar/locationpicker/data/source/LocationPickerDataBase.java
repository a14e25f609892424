/*
 * Declares the Room database for the location picker's search history and hands out one
 * process-wide instance through a lazy getter guarded by a lock. Room.databaseBuilder instantiates
 * the _Impl subclass, which opens the file and builds the DAO.
 */
package com.samsung.android.app.calendar.locationpicker.data.source;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.samsung.android.app.calendar.locationpicker.data.source.dao.SearchHistoryDao;

public abstract class LocationPickerDataBase extends RoomDatabase {
    private static LocationPickerDataBase instance;

    private static final Object instanceLock = new Object();

    public abstract SearchHistoryDao getSearchHistoryDao();

    /** Empties the search history (the Room runtime in use asks every database for this). */
    @Override
    public void clearAllTables() {
        // Room throws if this is called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so it either applies fully or not at all.
            beginTransaction();
            db.execSQL("DELETE FROM `search_history`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public static LocationPickerDataBase getInstance(Context context) {

        synchronized (instanceLock) {
            if(instance == null) {
                // The application context is kept so the singleton holds no activity; later calls
                // ignore their context argument.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        LocationPickerDataBase.class, "location_picker.db")
                        .build();
            }
            return instance;
        }
    }
}
