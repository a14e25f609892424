/*
 * Copies every entry of one SharedPreferences file into a JSON array of [key, value] pairs and
 * writes such an array back. serialize reads the whole map, turns each entry into a pair with
 * toJsonEntry and prints the result with four-space indents. deserialize parses the text and hands
 * each pair to restoreEntry. restoreEntry writes JSON arrays as string sets itself and passes
 * every other value to putValue, which picks the typed setter. The file is opened with
 * MODE_MULTI_PROCESS, and each restored entry is committed in its own edit.
 */
package calendar.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import app.log.LogUtil;

public class PreferenceSerializer {
    public SharedPreferences preferences;

    public PreferenceSerializer(Context context, String preferenceFile) {
        this.preferences = context.getSharedPreferences(preferenceFile, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Sets are written as nested arrays, so a set of strings comes back as a JSONArray that
     * restoreEntry can tell apart from plain values.
     */
    public String serialize() {
        JSONArray json = new JSONArray();
        Map<String, ?> map = this.preferences.getAll();
        for (String key : map.keySet()) {
            json.put(toJsonEntry(key, map.get(key)));
        }
        try {
            return json.toString(4);
        } catch (JSONException e) {
            // On failure the error is logged and null is returned instead of JSON text, so callers
            // must check for null.
            LogUtil.error("Calendar$PreferenceSerializer", "Exception while serializing preferences: " + e.getMessage());
            return null;
        }
    }

    public final JSONArray toJsonEntry(String key, Object value) {
        if (key == null || value == null) {
            // A pair with a null key or null value yields null rather than an entry.
            return null;
        }
        JSONArray jsonEntry = new JSONArray();
        jsonEntry.put(key);
        // Other values, such as booleans, numbers and strings, are stored as they are and keep
        // their JSON types.
        jsonEntry.put(value instanceof Set ? new JSONArray((Collection) value) : value);
        return jsonEntry;
    }

    public void deserialize(String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                restoreEntry(array.getJSONArray(i));
            }
        } catch (JSONException e) {
            LogUtil.error("Calendar$PreferenceSerializer", "Exception while deserializing preferences: " + e.getMessage());
        }
    }

    public final void restoreEntry(JSONArray entry) throws JSONException {
        if (entry == null) {
            return;
        }
        // Index 1 holds the value and index 0 holds the key, matching the layout toJsonEntry
        // builds.
        Object value = entry.get(1);
        if (value instanceof JSONArray) {
            JSONArray items = (JSONArray) value;
            Set<String> set = new HashSet<String>();
            for (int i = 0; i < items.length(); i++) {
                set.add(items.getString(i));
            }
            // The set is rebuilt by reading each item as a string, so numbers inside the array are
            // stored as their text.
            this.preferences.edit().putStringSet(entry.getString(0), set).commit();
            return;
        }
        putValue(entry.getString(0), value);
    }

    public final void putValue(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float || value instanceof Double) {
            // JSON gives every float back as a Double.
            edit.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Integer && !(this.preferences.getAll().get(key) instanceof Long)) {
            // Example: a key saved as long 5 is serialized as 5 and parsed back as Integer 5. The
            // key still holds a Long, so this branch is skipped and the next one stores it with
            // putLong.
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Integer || value instanceof Long) {
            // JSON gives a long that fits in an int back as an Integer; a key held as a long stays one.
            edit.putLong(key, ((Number) value).longValue());
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Set) {
            Set set = (Set) value;
            // Only the first item is checked. If it is a non-null String the whole set is stored
            // as a string set; otherwise nothing is written for this key.
            Object item = set.iterator().next();
            if (item != null && (item instanceof String)) {
                edit.putStringSet(key, (Set) value);
            }
        }
        // commit writes the change synchronously, one commit per putValue call.
        edit.commit();
    }
}
