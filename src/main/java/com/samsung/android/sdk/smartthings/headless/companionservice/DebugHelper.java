/*
 * Turns on debug logging for every Android build type other than "user", and renders an object as
 * its simple class name plus its Gson JSON.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.os.Build;

final class DebugHelper {
    static boolean DEBUG = !"user".equals(Build.TYPE);

    public DebugHelper() {
    }

    public static String dumpFields(Object object) {
        return object.getClass().getSimpleName() + "::" + GsonHelper.getGson().toJson(object);
    }
}
