package settings;

import android.content.Context;
import android.content.Intent;

import common.AppTrace;

/** Passes a changed setting on to the apps that share it (CHANGE_SHARE broadcast with key and value). */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    public static void refresh(Context context, String key) {
        Intent intent = new Intent("com.sec.android.intent.CHANGE_SHARE");
        intent.putExtra("key", key);
        intent.putExtra("value", AppTrace.getPreferences(context).getString(key, null));
        context.sendBroadcast(intent);
    }
}
