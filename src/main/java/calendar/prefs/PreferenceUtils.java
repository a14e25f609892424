/*
 * Static helpers around the calendar's main preference file "com.android.calendar_preferences".
 * They broadcast a changed key and value, open the file in private mode, and fill in defaults from
 * an XML resource.
 */
package calendar.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.samsung.android.calendar.R;

public abstract class PreferenceUtils {
    public static final String firstToken = Integer.toString(-1441);
    public static final String zeroToken = Integer.toString(0);
    public static final String secondToken = Integer.toString(-1442);
    /**
     * Set once in the static block below to the XML resource that applyDefaultValues reads
     * defaults from.
     */
    public static final int defaultPreferencesRes;

    static {
        defaultPreferencesRes = R.xml.preferences_default_value;
    }

    public static void sendChangeShareBroadcast(Activity context, String key, String value) {
        // A null activity sends nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.sec.android.intent.CHANGE_SHARE");
        intent.putExtra("key", key);
        intent.putExtra("value", value);
        // The key and value travel as string extras named "key" and "value" on the CHANGE_SHARE
        // action.
        context.sendBroadcast(intent);
    }

    public static SharedPreferences getPreferences(Context context) {
        if (context != null) {
            return context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
        }
        // A null context yields null, so callers must check before reading.
        return null;
    }

    public static void applyDefaultValues(Context context) {
        // With readAgain false, PreferenceManager applies the XML defaults only once for this
        // file, and later calls leave stored values untouched.
        PreferenceManager.setDefaultValues(context, "com.android.calendar_preferences", 0, defaultPreferencesRes, false);
    }
}
