package com.samsung.android.sdk.rcl.providerhelper;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.samsung.android.sdk.rcl.providerhelper";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = true;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 51;
    public static final String VERSION_NAME = "";
}
