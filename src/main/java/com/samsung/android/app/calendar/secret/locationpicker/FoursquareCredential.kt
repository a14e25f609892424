/*
 * Supplies a client id and a client secret through getCredential. Both are read once, at
 * construction, from a JSON string returned by a native library. A JSON error is logged and leaves
 * whichever fields were not yet set as empty strings.
 */
package com.samsung.android.app.calendar.secret.locationpicker

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import credential.CredentialProvider
import credential.CredentialType

class FoursquareCredential(developReleaseType: Boolean) : CredentialProvider {

    var clientId = ""
    var clientSecret = ""

    init {
        try {
            // A true flag reads stringFromP and false reads stringFromD. Both credentials sit
            // under the object's key field.
            val credential = JSONObject(if (developReleaseType) stringFromP() else stringFromD())
                .getJSONObject("key")

            clientId = credential.getString("client_id")
            // If client_id parses but client_secret is missing, clientId keeps its value and
            // clientSecret stays empty.
            clientSecret = credential.getString("client_secret")
        } catch (e: JSONException) {
            Log.e("[LocationPicker] FoursquareCredential", "Fail: $e")
        }
    }

    override fun getCredential(type: CredentialType): String {
        // Any type other than CLIENT_ID or CLIENT_SECRET yields an empty string.
        return when (type) {
            CredentialType.CLIENT_ID -> clientId
            CredentialType.CLIENT_SECRET -> clientSecret
            else -> ""
        }
    }

    private external fun stringFromD(): String
    private external fun stringFromP(): String

    companion object {
        init {
            System.loadLibrary("locationpicker-nativelib")
        }
    }
}
