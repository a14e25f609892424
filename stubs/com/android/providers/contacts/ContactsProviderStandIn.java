package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric does not have:
 * the owner's profile, as its data rows (content://com.android.contacts/profile/data: mimetype, data1..data3,
 * put in with insert as the contacts app would). The profile is one contact, id ContactsContract.Profile.MIN_ID;
 * each row reads its contact_id and display_name (data1 of the profile's name row). A change is notified under
 * the profile's URI, as the device does. The other contacts' data rows (content://com.android.contacts/data:
 * contact_id, mimetype, data1..data3, photo_id) are a table of their own; with none put in, a lookup finds none.
 */
public class ContactsProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = ContactsContract.AUTHORITY;
    public static final long PROFILE_CONTACT_ID = ContactsContract.Profile.MIN_ID;

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = standin.MemoryDatabase.open(getContext(),
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, mimetype TEXT NOT NULL, "
                        + "data1 TEXT, data2 TEXT, data3 TEXT)",
                "CREATE VIEW view_data AS SELECT _id, mimetype, data1, data2, data3, "
                        + PROFILE_CONTACT_ID + " AS contact_id, (SELECT n.data1 FROM data n WHERE n.mimetype = '"
                        + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                        + "' ORDER BY n._id LIMIT 1) AS display_name FROM data",
                "CREATE TABLE contact_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, "
                        + "mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, photo_id INTEGER)");
        return true;
    }

    private static void check(Uri uri) {
        if (!uri.getPath().equals("/profile/data")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static boolean isContactData(Uri uri) {
        return uri.getPath().equals("/data");
    }

    private int changed(int count) {
        if (count > 0) {
            getContext().getContentResolver().notifyChange(ContactsContract.Profile.CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isContactData(uri)) {
            return helper.getReadableDatabase().query("contact_data", projection, selection, selectionArgs, null, null, sortOrder);
        }
        check(uri);
        return helper.getReadableDatabase().query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (isContactData(uri)) {
            long id = helper.getWritableDatabase().insert("contact_data", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }
        check(uri);
        long id = helper.getWritableDatabase().insert("data", null, values);
        changed(id > 0 ? 1 : 0);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        return changed(helper.getWritableDatabase().update("data", values, selection, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        return changed(helper.getWritableDatabase().delete("data", selection, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
