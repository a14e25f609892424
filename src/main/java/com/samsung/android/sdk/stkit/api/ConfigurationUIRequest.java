/*
 * Describes a request to open a configuration screen for a calling activity. makeNew checks the
 * activity and creates the request. The fluent setters write into one Param holder and the getters
 * read it back, so the same object can be filled in, then passed on and read. Only the mode setter
 * depends on other state: the calling package decides whether it takes effect.
 */
package com.samsung.android.sdk.stkit.api;

import android.app.Activity;

import java.util.Objects;
import java.util.Optional;

public class ConfigurationUIRequest {
    private final Param params;

    /**
     * Compares exact strings, so only these three package names return true. A null name returns
     * false because equals is called on the literal.
     */
    public static boolean isSupportedPackage(String packageName) {
        return ("com.sec.android.app.clockpackage".equals(packageName)
                || "com.sec.android.app.shealth".equals(packageName))
                || "com.samsung.android.app.routines".equals(packageName);
    }

    public static ConfigurationUIRequest makeNew(Activity activity, int requestCode) {
        // Rejecting null here keeps the activity non-null. That is what lets Optional.of in
        // setMode run without throwing.
        Objects.requireNonNull(activity);
        return new ConfigurationUIRequest(activity, requestCode);
    }

    private ConfigurationUIRequest(Activity activity, int requestCode) {
        this.params = new Param();
        this.params.activity = activity;
        this.params.requestCode = requestCode;
    }

    public Activity getCallingActivity() {
        return this.params.activity;
    }

    public String getConfiguredData() {
        return this.params.configuredData;
    }

    public boolean getEnabledStatus() {
        return this.params.isEnabled;
    }

    public String getMetaData() {
        return this.params.metaData;
    }

    public Mode getMode() {
        return this.params.mode;
    }

    public int getRequestCode() {
        return this.params.requestCode;
    }

    public int getTitleResId() {
        return this.params.titleStrResId;
    }

    public ConfigurationUIRequest setConfiguredData(String configuredData) {
        this.params.configuredData = configuredData;
        return this;
    }

    public ConfigurationUIRequest setIsEnabled(boolean isEnabled) {
        this.params.isEnabled = isEnabled;
        return this;
    }

    public ConfigurationUIRequest setMetaData(String metaData) {
        this.params.metaData = metaData;
        return this;
    }

    // The mode is only applied when the calling package is a supported one.
    public ConfigurationUIRequest setMode(Mode mode) {
        // If the package name is null or not accepted, the Optional is empty and the mode keeps
        // its earlier value (NotDefined by default). The request is still returned, so a call
        // chain goes on either way.
        Optional.of(getCallingActivity())
                .map(Activity::getPackageName)
                .filter(ConfigurationUIRequest::isSupportedPackage)
                .ifPresent(it -> this.params.mode = mode);
        return this;
    }

    public ConfigurationUIRequest setTitleResId(int titleStrResId) {
        this.params.titleStrResId = titleStrResId;
        return this;
    }

    /**
     * Holds all request state. Its constructor is private, so only the enclosing class creates
     * one, and its fields are package-private.
     */
    public static class Param {
        Activity activity;
        String configuredData;
        String metaData;
        int requestCode;
        int titleStrResId;
        /**
         * Until set, the mode is NotDefined and isEnabled is false, the ints are 0 and the strings
         * are null.
         */
        Mode mode = Mode.NotDefined;
        boolean isEnabled = false;

        private Param() {
        }
    }

    public enum Mode {
        NotDefined,
        WakeUpTime,
        BedTime,
        SleepTime,
        RoutineStart,
        RoutineEnd;
    }
}
