/*
 * Exposes calendar trash information to other apps through ContentProvider.call only, while query,
 * insert, update, delete and getType return null or 0. A call naming the getTrashInfo method
 * returns a Bundle with the trash item count and the action string for opening the trash view. An
 * unknown method name, a null context or a denied permission each yield an empty Bundle.
 */
package com.samsung.android.app.calendar.view.trash;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import resolver.ActiveCpResolver;

import qs.Logger;

import device.DeviceUtils;

import apputils.AppTrace;

public class ManageTrashProvider extends ContentProvider {
    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return false;
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final Bundle call(String str, String str2, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        Context context = getContext();
        if (context == null) {
            Logger.warn("ManageTrashProvider", "cannot query calendar trash database because context null");
            return bundle2;
        } else if (!ActiveCpResolver.isActive() || DeviceUtils.isPermissionGranted(context)) {
            if ("getTrashInfo".equals(str)) {
                bundle2.putInt("TRASH_ITEM_COUNT", AppTrace.getTrashCount(context));
                bundle2.putString("TRASH_INTENT_ACTION", "com.samsung.android.app.calendar.action.VIEW_TRASH");
            }
            // Any other method name falls through here and returns the Bundle empty, the same
            // result as both failure branches.
            return bundle2;
        } else {
            Logger.warn("ManageTrashProvider", "cannot query calendar trash database because permission deny");
            return bundle2;
        }
    }
}
