// Stands in for the maker's settings-search SDK base provider (the app side of the device settings
// search). Like the platform's android.provider.SearchIndexablesProvider it answers the queries the
// settings search makes on the provider's authority, by the paths of SearchIndexablesContract:
// settings/indexables_xml_res, settings/indexables_raw, settings/non_indexables_key and
// settings/site_map_pairs. It also does the search's own matching: settings/indexables_raw/KEYWORD
// gives the raw rows whose texts have a word starting with the keyword, leaving out the
// non-indexable keys. call() with method "secQueryGetFingerprint" gives the index fingerprint (a
// new one tells the settings search to index the app again) under "fingerprint".
// As on the platform, the provider must be exported, grant URI permissions and be read-protected
// by android.permission.READ_SEARCH_INDEXABLES; it cannot be written to.
package searchable;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchIndexablesContract;
import android.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class SettingSearchBaseProvider extends ContentProvider {
    private static final String TAG = "SettingSearchBaseProvider";
    private static final String METHOD_FINGERPRINT = "secQueryGetFingerprint";
    private static final String KEY_FINGERPRINT = "fingerprint";

    private static final int MATCH_XML_RES = 1;
    private static final int MATCH_RAW = 2;
    private static final int MATCH_NON_INDEXABLE_KEYS = 3;
    private static final int MATCH_SITE_MAP_PAIRS = 4;
    private static final int MATCH_RAW_KEYWORD = 5;

    /** The answer of call(). */
    protected Bundle bundle;

    private UriMatcher matcher;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(info.authority, SearchIndexablesContract.INDEXABLES_XML_RES_PATH, MATCH_XML_RES);
        matcher.addURI(info.authority, SearchIndexablesContract.INDEXABLES_RAW_PATH, MATCH_RAW);
        matcher.addURI(info.authority, SearchIndexablesContract.INDEXABLES_RAW_PATH + "/*", MATCH_RAW_KEYWORD);
        matcher.addURI(info.authority, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH, MATCH_NON_INDEXABLE_KEYS);
        matcher.addURI(info.authority, SearchIndexablesContract.SITE_MAP_PAIRS_PATH, MATCH_SITE_MAP_PAIRS);
        if (!info.exported) {
            throw new SecurityException("Provider must be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grantUriPermissions");
        }
        if (!Manifest.permission.READ_SEARCH_INDEXABLES.equals(info.readPermission)) {
            throw new SecurityException("Provider must be protected by READ_SEARCH_INDEXABLES");
        }
        super.attachInfo(context, info);
    }

    public abstract void queryXmlResources();

    public abstract MatrixCursor queryRawData();

    public abstract MatrixCursor queryNonIndexableKeys(String[] args);

    public abstract MatrixCursor querySiteMapPairs();

    public abstract String secQueryGetFingerprint();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new UnsupportedOperationException("Unknown Uri " + uri);
        }
        try {
            switch (match) {
                case MATCH_XML_RES:
                    // The app indexes no preference XML of its own: an empty list.
                    queryXmlResources();
                    return new MatrixCursor(SearchIndexColumns.XML_RES_COLUMNS);
                case MATCH_RAW:
                    return queryRawData();
                case MATCH_RAW_KEYWORD:
                    return search(uri.getLastPathSegment());
                case MATCH_NON_INDEXABLE_KEYS:
                    return queryNonIndexableKeys(null);
                default:
                    return querySiteMapPairs();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Provider querying exception:", e);
            return null;
        }
    }

    /** The raw rows a search for the keyword finds: a word of a row's texts starts with it. */
    private Cursor search(String keyword) {
        MatrixCursor raw = queryRawData();
        if (raw == null) {
            return null;
        }
        Set<String> hidden = new HashSet<>();
        MatrixCursor nonIndexable = queryNonIndexableKeys(null);
        if (nonIndexable != null) {
            while (nonIndexable.moveToNext()) {
                hidden.add(nonIndexable.getString(SearchIndexablesContract.COLUMN_INDEX_NON_INDEXABLE_KEYS_KEY_VALUE));
            }
            nonIndexable.close();
        }
        String needle = keyword.toLowerCase(Locale.getDefault());
        MatrixCursor found = new MatrixCursor(SearchIndexColumns.RAW_DATA_COLUMNS);
        int columns = raw.getColumnCount();
        while (raw.moveToNext()) {
            if (hidden.contains(raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_KEY))
                    || !matches(raw, needle)) {
                continue;
            }
            Object[] row = new Object[columns];
            for (int i = 0; i < columns; i++) {
                row[i] = raw.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) raw.getLong(i) : raw.getString(i);
            }
            found.addRow(row);
        }
        raw.close();
        return found;
    }

    private static boolean matches(Cursor row, String needle) {
        for (int i = SearchIndexablesContract.COLUMN_INDEX_RAW_TITLE; i <= SearchIndexablesContract.COLUMN_INDEX_RAW_SCREEN_TITLE; i++) {
            String text = row.getString(i);
            if (text == null) {
                continue;
            }
            for (String word : text.toLowerCase(Locale.getDefault()).split("[^\\p{L}\\p{N}]+")) {
                if (word.startsWith(needle)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_FINGERPRINT.equals(method)) {
            bundle.putString(KEY_FINGERPRINT, secQueryGetFingerprint());
            return bundle;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case MATCH_XML_RES:
                return SearchIndexablesContract.XmlResource.MIME_TYPE;
            case MATCH_RAW:
            case MATCH_RAW_KEYWORD:
                return SearchIndexablesContract.RawData.MIME_TYPE;
            case MATCH_NON_INDEXABLE_KEYS:
                return SearchIndexablesContract.NonIndexableKey.MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert not supported");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }
}
