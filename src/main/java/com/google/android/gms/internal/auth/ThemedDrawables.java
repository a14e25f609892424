package com.google.android.gms.internal.auth;

import android.content.Context;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;

/** The app's themed drawable lookup: of(context) gives the lookup for that context's theme. */
public final class ThemedDrawables {
    private final Context context;

    private ThemedDrawables(Context context) {
        this.context = context;
    }

    public static ThemedDrawables of(Context context) {
        return new ThemedDrawables(context);
    }

    public Drawable getDrawable(int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
