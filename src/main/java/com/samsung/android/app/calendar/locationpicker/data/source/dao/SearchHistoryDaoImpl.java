/*
 * Runs the search history DAO on a Room database: insert and delete bind values into prepared
 * statements inside a transaction committed only after the statement returns, so an exception
 * rolls it back, and getRecent builds entities from a cursor. Each method frees its cursor or
 * statement in a finally block.
 */
package com.samsung.android.app.calendar.locationpicker.data.source.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.samsung.android.app.calendar.locationpicker.data.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/** {@link SearchHistoryDao} on the database, in the form Room writes its DAO classes. */
public class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public SearchHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid; with OR
                // ABORT, an id already in the table fails the insert.
                return "INSERT OR ABORT INTO `search_history`(`_id`,`type`,`keyword`,`update_time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.type);
                // A null keyword or time is bound as SQL NULL rather than passed to the typed
                // binders.
                if (value.keyword == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.keyword);
                }
                if (value.updateTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.updateTime);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM search_history WHERE type = ? AND keyword = ?";
            }
        };
    }

    @Override
    public long insert(SearchHistory history) {
        __db.beginTransaction();
        try {
            long id = __insertionAdapterOfSearchHistory.insertAndReturnId(history);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SearchHistory> getRecent(int type, int limit) {
        // Takes a pooled query with two arguments, type then limit; the release in the finally
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM search_history WHERE type = ? GROUP BY keyword ORDER BY MAX(update_time) DESC LIMIT ?", 2);
        _statement.bindLong(1, type);
        _statement.bindLong(2, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _id = _cursor.getColumnIndexOrThrow("_id");
            final int _type = _cursor.getColumnIndexOrThrow("type");
            final int _keyword = _cursor.getColumnIndexOrThrow("keyword");
            final int _updateTime = _cursor.getColumnIndexOrThrow("update_time");
            // LIMIT counts keyword groups: three rows for one keyword and two for another come
            // back as two entities, the group with the later newest time first.
            final List<SearchHistory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SearchHistory item = new SearchHistory(_cursor.getInt(_type), _cursor.getString(_keyword),
                        _cursor.isNull(_updateTime) ? null : _cursor.getLong(_updateTime));
                item.id = _cursor.getLong(_id);
                _result.add(item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(int type, String keyword) {
        // The shared statement is acquired outside the transaction and released in the finally, so
        // later deletes can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, type);
            if (keyword == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, keyword);
            }
            // Returns the rows removed, 0 when none match; a null keyword binds NULL, and keyword
            // = NULL matches no row in SQL.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
