/*
 * Stands in for the device's media provider (authority media, android.provider.MediaStore), which is a program of the
 * device and which Robolectric does not have: only its audio table, content://media/VOLUME/audio/media[/ID] (volume
 * internal or external), with the columns RingtoneManager and the app read (_id, title, title_key, is_alarm,
 * is_notification, is_ringtone). The internal volume holds a few sounds that stand for the device's built-in ones;
 * the external volume (the user's own sounds) is empty. Read-only here.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = MediaStore.AUTHORITY;

    /** The built-in sounds: title, alarm, notification, ringtone. */
    private static final Object[][] BUILT_IN = {
            {"Bell", 1, 0, 0},
            {"Morning", 1, 0, 0},
            {"Chime", 0, 1, 0},
            {"Ping", 0, 1, 0},
            {"Classic ring", 0, 0, 1},
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = standin.MemoryDatabase.open(getContext(),
                "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT NOT NULL, title TEXT, "
                        + "title_key TEXT, is_alarm INTEGER DEFAULT 0, "
                        + "is_notification INTEGER DEFAULT 0, is_ringtone INTEGER DEFAULT 0)");
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Object[] sound : BUILT_IN) {
            String title = (String) sound[0];
            ContentValues values = new ContentValues();
            values.put("volume", MediaStore.VOLUME_INTERNAL);
            values.put(MediaStore.Audio.Media.TITLE, title);
            values.put(MediaStore.Audio.Media.TITLE_KEY, title.toLowerCase(Locale.ROOT));
            values.put(MediaStore.Audio.Media.IS_ALARM, (Integer) sound[1]);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, (Integer) sound[2]);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, (Integer) sound[3]);
            db.insert("audio", null, values);
        }
        return true;
    }

    /** The rows a URI names: its volume, and its id when it names one sound. */
    private static List<String> where(Uri uri, StringBuilder selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || segments.size() > 4 || !segments.get(1).equals("audio") || !segments.get(2).equals("media")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        List<String> args = new ArrayList<>();
        selection.append("volume = ?");
        args.add(segments.get(0));
        if (segments.size() == 4) {
            selection.append(" AND _id = ?");
            args.add(segments.get(3));
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StringBuilder where = new StringBuilder();
        List<String> args = where(uri, where);
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(')');
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        Cursor cursor = helper.getReadableDatabase().query("audio", projection, where.toString(),
                args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }
}
