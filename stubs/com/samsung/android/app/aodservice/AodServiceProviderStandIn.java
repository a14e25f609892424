package com.samsung.android.app.aodservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the maker's always-on-display service's provider (not shipped here): it keeps the
 * last image each app published per face ("remoteview/APP" with type, date, image, preview) and
 * lists them on query (one row per face: type, date, preview, image size in bytes).
 */
public final class AodServiceProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.app.aodservice.provider";

    private final Map<String, ContentValues> faces = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (uri.getPathSegments().size() != 2 || !"remoteview".equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("URI is unknown: " + uri);
        }
        faces.put(uri.getLastPathSegment() + "/" + values.getAsString("type"), new ContentValues(values));
        return uri.buildUpon().appendPath(values.getAsString("type")).build();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"type", "date", "preview", "image_bytes"});
        String app = uri.getLastPathSegment() + "/";
        for (Map.Entry<String, ContentValues> face : faces.entrySet()) {
            if (face.getKey().startsWith(app)) {
                ContentValues v = face.getValue();
                byte[] image = v.getAsByteArray("image");
                cursor.addRow(new Object[]{v.getAsString("type"), v.getAsString("date"),
                        Boolean.TRUE.equals(v.getAsBoolean("preview")) ? 1 : 0, image == null ? 0 : image.length});
            }
        }
        return cursor;
    }

    /** The last image of face {@code type} published by {@code app}, or null. */
    public synchronized byte[] image(String app, String type) {
        ContentValues v = faces.get(app + "/" + type);
        return v == null ? null : v.getAsByteArray("image");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
