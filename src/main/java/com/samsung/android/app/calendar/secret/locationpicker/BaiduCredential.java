/*
 * Supplies a key and a secret read from a JSON string returned by one of two native methods,
 * chosen by a release flag. The constructor parses the string once and keeps both values in final
 * fields, which getCredential returns by type.
 */
package com.samsung.android.app.calendar.secret.locationpicker;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import credential.CredentialProvider;
import credential.CredentialType;

class BaiduCredential implements CredentialProvider {
    public final String AK;
    public final String SK;

    private native String stringFromD();

    private native String stringFromP();

    static {
        System.loadLibrary("locationpicker-nativelib");
    }

    public BaiduCredential(Boolean isRelease) {
        String ak = null;
        String sk = null;
        try {
            // isRelease must be non-null because it is unboxed. The JSON must hold a "key" object
            // with "ak" and "sk" strings. If parsing fails, both fields stay null and only the
            // exception's class name is logged.
            JSONObject key = new JSONObject(isRelease.booleanValue() ? stringFromP() : stringFromD()).getJSONObject("key");
            ak = key.getString("ak");
            sk = key.getString("sk");
        } catch (JSONException e) {
            Log.e("[LocationPicker] BaiduCredential", "Fail: " + e.getClass().getSimpleName());
        }
        this.AK = ak;
        this.SK = sk;
    }

    @Override
    public final String getCredential(CredentialType type) {
        switch (type) {
            case USER_KEY:
                return this.AK;
            case USER_SECRET:
                return this.SK;
            default:
                // Types other than the two handled get an empty string rather than null.
                return "";
        }
    }
}
