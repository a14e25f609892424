/*
 * Concrete location picker database that supplies its open delegate, a change tracker for the
 * search_history table, and one lazily built search-history DAO. It declares no auto-migrations
 * and no type converters.
 */
package com.samsung.android.app.calendar.commonlocationpicker.data.source;

import com.samsung.android.app.calendar.commonlocationpicker.SearchHistoryDao;
import com.samsung.android.app.calendar.commonlocationpicker.SearchHistoryEntityAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import locationdb.LocationPickerOpenDelegate;

import sqlite.OpenDelegate;

import storage.ChangeTracker;

public final class LocationPickerDataBase_Impl extends LocationPickerDataBase {
    public volatile SearchHistoryDao _searchHistoryDao;

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final OpenDelegate createOpenDelegate() {
        return new LocationPickerOpenDelegate(this);
    }

    @Override
    public final SearchHistoryDao getSearchHistoryDao() {
        SearchHistoryDao dao;
        // Fast path without locking: the field is volatile, so a DAO seen here was fully set up
        // before it was published.
        if (this._searchHistoryDao != null) {
            return this._searchHistoryDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have built the DAO between
            // the first check and entering the block; without this, two DAOs could exist.
            if (this._searchHistoryDao == null) {
                SearchHistoryDao newDao = new SearchHistoryDao();
                // The DAO is bound to this database and given its adapter before it is stored, so
                // readers never see a half-built one.
                newDao.database = this;
                newDao.entityAdapter = new SearchHistoryEntityAdapter(0);
                this._searchHistoryDao = newDao;
            }
            dao = this._searchHistoryDao;
        }
        return dao;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(SearchHistoryDao.class, Collections.EMPTY_LIST);
        return map;
    }

    @Override
    public final ChangeTracker createChangeTracker() {
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        // The two maps start empty, and search_history is the only table name handed to the
        // tracker.
        return new ChangeTracker(this, map, map2, "search_history");
    }
}
