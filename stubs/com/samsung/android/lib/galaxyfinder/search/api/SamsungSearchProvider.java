// Stands in for the maker's device-search SDK base provider (the system search app queries apps
// through it); only the members the app uses.
package com.samsung.android.lib.galaxyfinder.search.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import searchresult.SearchResult;

/**
 * Answers the device search: a query whose last path segment is the keyword (parameter "limit",
 * default 20) returns the app's result rows; call() gives the app's launch and in-app search intents.
 */
public abstract class SamsungSearchProvider extends ContentProvider {
    public static final int DEFAULT_LIMIT = 20;

    public abstract SearchResult getSearchResult(String query, int limit, CancellationSignal cancelSignal);

    public abstract Intent makeAppLaunchIntent();

    public abstract Intent makeInAppSearchIntent();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query = uri.getLastPathSegment();
        if (query == null) {
            return null;
        }
        String limit = uri.getQueryParameter("limit");
        int max = limit == null ? DEFAULT_LIMIT : Integer.parseInt(limit);
        return getSearchResult(query, max, null).toCursor();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        if ("getAppLaunchIntent".equals(method)) {
            bundle.putParcelable("intent", makeAppLaunchIntent());
        } else if ("getInAppSearchIntent".equals(method)) {
            bundle.putParcelable("intent", makeInAppSearchIntent());
        } else {
            return super.call(method, arg, extras);
        }
        return bundle;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
