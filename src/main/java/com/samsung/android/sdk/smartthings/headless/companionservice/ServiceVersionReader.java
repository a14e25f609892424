package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.content.pm.ApplicationInfo;

import java.util.function.Function;

/** Reads the companion service version from the service app's meta-data. */
final class ServiceVersionReader implements Function<ApplicationInfo, String> {
    @Override
    public String apply(ApplicationInfo applicationInfo) {
        return SmartThingsInternalService.getVersionFromMetadata(applicationInfo);
    }
}
