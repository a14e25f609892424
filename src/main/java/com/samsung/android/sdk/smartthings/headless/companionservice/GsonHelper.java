/*
 * Holds one shared Gson instance built with serializeNulls, so null fields are written as JSON
 * null. Executor and DebugHelper serialize and parse through it.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

final class GsonHelper {
    private static final Gson sGson = new GsonBuilder().serializeNulls().create();

    private GsonHelper() {
        // should not be called.
    }

    public static Gson getGson() {
        return sGson;
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return getGson().toJson(src, typeOfSrc);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }
}
