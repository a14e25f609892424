/*
 * Builds a map from holiday key types to credential strings that come from a native library. The
 * library is loaded in the companion initializer. Each native entry is a JSON object whose pair
 * field holds a key and a value. The key is converted with HolidayKeyType.parser.
 */
package com.samsung.android.app.calendar.secret.holiday

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import ri.HolidayKeyType

class HolidayCredentialImpl(releaseType: Boolean) {
    val credentialMap: Map<HolidayKeyType, String>

    init {
        val key = if (releaseType) keyFromP() else keyFromD()

        // mapNotNull drops any entry whose JSON or key type fails to parse, so one bad entry is
        // logged and skipped rather than failing construction. If two entries parse to the same
        // type, toMap keeps the later one.
        credentialMap = key.mapNotNull { jsonString ->
            try {
                val pair = JSONObject(jsonString).getJSONObject("pair")
                val inKey = pair.getString("key")
                val inValue = pair.getString("value")
                HolidayKeyType.parser.parse(inKey) to inValue
            } catch (e: JSONException) {
                Log.e("HolidayCredential", "Json parsing Fail: $e")
                null
            } catch (e: IllegalArgumentException) {
                Log.e("HolidayCredential", "Type converting Fail: $e")
                null
            }
        }.toMap()
    }

    private external fun keyFromD(): Array<String>
    private external fun keyFromP(): Array<String>
    companion object {
        // Runs when the class is first initialized, before any constructor can call the external
        // methods.
        init {
            System.loadLibrary("holiday-nativelib")
        }
    }
}
