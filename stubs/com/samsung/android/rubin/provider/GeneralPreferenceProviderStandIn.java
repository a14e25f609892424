// Stand-in for the maker's context-awareness service provider (the "Runestone" app, maker-only, not on
// a stock device) that takes an app's general-preference logs. call("insert") keeps the Bundles of
// "extra_labels" per "extra_model"; call("delete") drops a model's; both answer "extra_result" 0, or
// 1 (invalid argument) without a model. query() lists what is kept (model, entry as text).
package com.samsung.android.rubin.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralPreferenceProviderStandIn extends ContentProvider {
    private final Map<String, List<Bundle>> logs = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle reply = new Bundle();
        String model = extras == null ? null : extras.getString("extra_model");
        if (model == null || model.isEmpty()) {
            reply.putInt("extra_result", 1);
            return reply;
        }
        if ("insert".equals(method)) {
            ArrayList<Parcelable> labels = extras.getParcelableArrayList("extra_labels");
            List<Bundle> kept = logs.computeIfAbsent(model, m -> new ArrayList<>());
            if (labels != null) {
                for (Parcelable p : labels) {
                    kept.add((Bundle) p);
                }
            }
        } else if ("delete".equals(method)) {
            logs.remove(model);
        } else {
            reply.putInt("extra_result", 2);
            return reply;
        }
        reply.putInt("extra_result", 0);
        return reply;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"model", "entry"});
        for (Map.Entry<String, List<Bundle>> e : logs.entrySet()) {
            for (Bundle b : e.getValue()) {
                StringBuilder text = new StringBuilder();
                for (String key : new java.util.TreeSet<>(b.keySet())) {
                    text.append(key).append('=').append(b.get(key)).append(';');
                }
                cursor.addRow(new Object[]{e.getKey(), text.toString()});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("logs are given through call()");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("logs are given through call()");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("logs are given through call()");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
