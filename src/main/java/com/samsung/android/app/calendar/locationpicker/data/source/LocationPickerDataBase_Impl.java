/*
 * Concrete Room database for the location picker: it supplies the open helper that creates, drops,
 * opens and validates the search_history table, the invalidation tracker watching that table, and
 * the lazily built DAO. RoomOpenHelper calls the delegate's hooks when the file is created, opened
 * or migrated, and compares the identity hash stored in the file with the ones passed alongside
 * the delegate.
 */
package com.samsung.android.app.calendar.locationpicker.data.source;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.samsung.android.app.calendar.locationpicker.data.source.dao.SearchHistoryDao;
import com.samsung.android.app.calendar.locationpicker.data.source.dao.SearchHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class LocationPickerDataBase_Impl extends LocationPickerDataBase {
  /**
   * volatile so that the unsynchronized first check in getSearchHistoryDao sees a fully built DAO.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument to Delegate is the schema version, here 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // search_history has an autoincrement id, a required type, and a nullable keyword and
        // update_time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `keyword` TEXT, `update_time` INTEGER)");
        // room_master_table holds the identity hash that RoomOpenHelper reads on later opens to
        // detect a schema change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8f3bdee050f6efafe3339751aa9e0cf6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the user table; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored first so that the tracker setup and the callbacks below can
        // use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Must match the CREATE statement column for column; TableInfo.Column takes name, type,
        // not-null flag and primary-key position, so _id has key position 1 and the others 0.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsSearchHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsSearchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsSearchHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        // Any difference, such as a missing column or changed nullability, fails the open with
        // both schemas in the message.
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.samsung.android.app.calendar.locationpicker.data.model.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
      }
    }, "8f3bdee050f6efafe3339751aa9e0cf6", "40df78299409709e4f4df6ae206ace8a");
    // Built from Room's configuration, so the helper uses the same file name and factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only search_history is tracked, so observers hear only of changes to that table.
    return new InvalidationTracker(this, "search_history");
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    // Double-checked locking: once the DAO exists the lock is skipped, and the second check under
    // the lock ensures only one instance is built.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
