package com.samsung.android.sdk.smartthings.headless.companionservice;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_COMMIT_ID = "b2f5b3246ed2245d7d92b60d8efa72be15a0a70d";
    public static final int BUILD_NUMBER = 89841166;
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.samsung.android.sdk.smartthings.headless.companionservice";
    public static final String LIB_VERSION = "1.0.7";
}
