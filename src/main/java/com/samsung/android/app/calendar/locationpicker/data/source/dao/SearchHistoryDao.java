package com.samsung.android.app.calendar.locationpicker.data.source.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.samsung.android.app.calendar.locationpicker.data.model.SearchHistory;

import java.util.List;

/** The place searches kept for the "recent" list. */
@Dao
public interface SearchHistoryDao {
    @Insert
    long insert(SearchHistory history);

    /** The newest searches of a kind first, one row per keyword. */
    @Query("SELECT * FROM search_history WHERE type = ? GROUP BY keyword ORDER BY MAX(update_time) DESC LIMIT ?")
    List<SearchHistory> getRecent(int type, int limit);

    @Query("DELETE FROM search_history WHERE type = ? AND keyword = ?")
    int delete(int type, String keyword);
}
