/*
 * Declares the location picker database, which must supply the search-history DAO; static LOCK and
 * volatile INSTANCE give one slot for a shared instance.
 */
package com.samsung.android.app.calendar.commonlocationpicker.data.source;

import com.samsung.android.app.calendar.commonlocationpicker.SearchHistoryDao;

import storage.BaseDatabase;

public abstract class LocationPickerDataBase extends BaseDatabase {
    public static final Object LOCK = new Object();
    public static volatile LocationPickerDataBase INSTANCE = null;

    public abstract SearchHistoryDao getSearchHistoryDao();
}
