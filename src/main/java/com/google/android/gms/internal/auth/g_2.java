package com.google.android.gms.internal.auth;

import android.content.Context;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;

/** The app's themed drawable lookup kept under this minified name: O(context) gives the lookup for that context's theme. */
public final class g_2 {
    private final Context context;

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 O(Context context) {
        return new g_2(context);
    }

    public Drawable getDrawable(int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
