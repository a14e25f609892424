/*
 * Exposes two keys through getCredential. Each is taken from key.value in a JSON string returned
 * by a native library. A string that fails to parse becomes an empty entry rather than being
 * dropped, so each position in jsKeys matches the same position in the native array.
 */
package com.samsung.android.app.calendar.secret.locationpicker

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import credential.CredentialProvider
import credential.CredentialType

class KakaoJSKeyCredential(developReleaseType: Boolean) : CredentialProvider {

    val jsKeys =
        (if (developReleaseType) keyFromP() else keyFromD())
            .map { rawKey ->
                try {
                    JSONObject(rawKey)
                        .getJSONObject("key")
                        .getString("value")
                } catch (e: JSONException) {
                    Log.e("[LocationPicker] KakaoJSKeyCredential", "Fail: $e")
                    ""
                }
            }.toTypedArray()

    override fun getCredential(type: CredentialType): String {
        return when (type) {
            // FIRST and SECOND read indexes 0 and 1, so the native array needs at least two
            // entries. Any other type returns an empty string.
            CredentialType.FIRST -> jsKeys[0]
            CredentialType.SECOND -> jsKeys[1]
            else -> ""
        }
    }

    private external fun keyFromD(): Array<String>
    private external fun keyFromP(): Array<String>

    companion object {
        init {
            System.loadLibrary("locationpicker-nativelib")
        }
    }
}
