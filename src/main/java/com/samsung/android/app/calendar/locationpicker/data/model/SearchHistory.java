/*
 * Room entity for one row of the search_history table, each field stored in the column its
 * annotation names.
 */
package com.samsung.android.app.calendar.locationpicker.data.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/** One place search the user made: its kind, the words searched, and when. */
@Entity(tableName = "search_history")
public class SearchHistory {
    /**
     * Left at 0 before insert; the DAO binds 0 as NULL so SQLite picks the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;

    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "keyword")
    public String keyword;

    @ColumnInfo(name = "update_time")
    public Long updateTime;

    public SearchHistory(int type, String keyword, Long updateTime) {
        this.type = type;
        this.keyword = keyword;
        this.updateTime = updateTime;
    }
}
