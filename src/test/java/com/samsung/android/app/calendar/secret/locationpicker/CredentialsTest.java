package com.samsung.android.app.calendar.secret.locationpicker;

import org.junit.Test;

/** The place services' keys live in a native library that this build does not ship: asking fails. */
public class CredentialsTest {
    @Test(expected = UnsatisfiedLinkError.class)
    public void withoutTheNativeKeysTheCredentialCannotBeMade() {
        new BaiduCredential(true);
    }
}
