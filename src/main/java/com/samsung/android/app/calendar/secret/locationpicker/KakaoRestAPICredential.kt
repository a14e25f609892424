/*
 * Parses key.secret out of each native-library string when constructed, keeping one entry per
 * string. A parse failure logs and stores an empty string in that slot. getCredential then reads
 * the slots by position.
 */
package com.samsung.android.app.calendar.secret.locationpicker

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import credential.CredentialProvider
import credential.CredentialType

class KakaoRestAPICredential(developReleaseType: Boolean) : CredentialProvider {

    val restApiKeys =
        (if (developReleaseType) keyFromP() else keyFromD()).map { rawKey ->
            try {
                JSONObject(rawKey)
                    .getJSONObject("key")
                    .getString("secret")
            } catch (e: JSONException) {
                Log.e("[LocationPicker] KakaoRestAPICredential", "Fail: $e")
                ""
            }
        }.toTypedArray()

    override fun getCredential(type: CredentialType): String {
        return when (type) {
            // FIRST maps to index 0 and SECOND to index 1, so at least two native strings are
            // required. Other types give an empty string.
            CredentialType.FIRST -> restApiKeys[0]
            CredentialType.SECOND -> restApiKeys[1]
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
