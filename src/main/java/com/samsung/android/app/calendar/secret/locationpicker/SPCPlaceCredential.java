/*
 * Supplies a partner key and secret from a string array returned by one of two native methods,
 * chosen by a release flag. Each value is trimmed once, in the constructor.
 */
package com.samsung.android.app.calendar.secret.locationpicker;

import java.util.Arrays;

import credential.CredentialProvider;
import credential.CredentialType;

class SPCPlaceCredential implements CredentialProvider {
    public static final int DEFAULT_INDEX = 0;
    public final String[] secrets;

    private native String[] secretsFromD();

    private native String[] secretsFromP();

    static {
        System.loadLibrary("locationpicker-nativelib");
    }

    public SPCPlaceCredential(Boolean isRelease) {
        String[] result = isRelease.booleanValue() ? secretsFromP() : secretsFromD();
        // The array must be non-null and hold at least two entries, because getCredential reads
        // indexes 0 and 1.
        this.secrets = Arrays.stream(result).map(String::trim).toArray(String[]::new);
    }

    @Override
    public final String getCredential(CredentialType type) {
        String[] secrets = this.secrets;
        switch (type) {
            case PARTNER_KEY:
                return secrets[0];
            case PARTNER_SECRET:
                return secrets[1];
            // Unhandled types get an empty string.
            default:
                return "";
        }
    }
}
