/*
 * Wraps calls to the ST platform app's content provider at APP_DATA_URI, adding this app's package
 * name to every request and turning a missing reply or a provider exception into a null result.
 * The boolean, list and version queries first check through PackageManager that the platform
 * package is installed, then convert the reply through StKitValueSteps and fall back to false, an
 * empty list or 0. Device descriptions are read as resource ids from the provider and then loaded
 * from the platform app's own resources. A StatusLogger built in the constructor reports usage
 * status back through the same provider, and close() releases it.
 */
package com.samsung.android.sdk.stkit.client;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.StKitValueSteps;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

import v1.MetaPair;

class DataIF implements Closeable {

    /**
     * Single provider URI that every request in this class is sent to.
     */
    static final Uri APP_DATA_URI = Uri.parse("content://com.samsung.android.service.stplatform.provider.data.app_data");
    /**
     * Used both for the install check and for loading the platform app's strings and drawables.
     */
    static final String ST_PLATFORM_PKG_NAME = "com.samsung.android.service.stplatform";
    private static final String TAG = "DataIF";
    private final Context context;
    /**
     * Handed to StatusLogger; each Bundle it receives is saved through logStatusUsage using this
     * instance and its context.
     */
    Consumer<Bundle> statusSender;

    StatusLogger statusLogger;

    public Bundle callProvider(Uri uri, String str, String str2) {
        // Passes null extras, so the four-argument overload creates a fresh Bundle.
        return callProvider(uri, str, str2, null);
    }

    public Bundle callProvider(Uri uri, String str, String str2, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A caller-supplied Bundle is changed in place, and any "package" value it already held is
        // replaced.
        bundle.putString("package", this.context.getPackageName());
        // Copy needed because bundle is reassigned above, and a lambda may only capture an
        // effectively final variable.
        Bundle bundle2 = bundle;
        // The ContentResolver comes through StKitValueSteps from the context; if no resolver
        // results, or callResolver caught an exception, the caller gets null.
        return (Bundle) StKitValueSteps.<ContentResolver>map(25, Optional.of(this.context))
                .map(resolver -> callResolver(uri, str, str2, bundle2, resolver)).orElse(null);
    }

    // Provider failures are reported as a missing result
    private static Bundle callResolver(Uri uri, String str, String str2, Bundle bundle, ContentResolver resolver) {
        try {
            // Only these three exception types are caught; any other exception from the provider
            // reaches the caller.
            return resolver.call(uri, str, str2, bundle);
        } catch (IllegalArgumentException | NullPointerException | SecurityException e) {
            return null;
        }
    }

    /**
     * A null bundle sends nothing; otherwise the bundle is saved with the app's package name as
     * the method argument.
     */
    public static void logStatusUsage(DataIF dataIF, Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // getBoolean yields false when "isEnabled" is absent.
        Log.d(TAG, "Status logging : " + bundle.getBoolean("isEnabled"));
        dataIF.callProvider(APP_DATA_URI, "save_st_kit_using_status", context.getPackageName(), bundle);
    }

    public DataIF(Context context) {
        this.context = context;
        // The sender must exist before StatusLogger is built, because the logger receives it; the
        // lambda captures this instance.
        this.statusSender = bundle -> logStatusUsage(this, context, bundle);
        this.statusLogger = new StatusLogger(context, this.statusSender);
    }

    public static PackageInfo getStPlatformPackageInfo(PackageManager packageManager) {
        try {
            // Flags 0 ask for no extra package details; null means the platform is not installed.
            return packageManager.getPackageInfo(ST_PLATFORM_PKG_NAME, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public static ArrayList<HashMap<String, String>> extractSceneList(Bundle bundle) {
        return (ArrayList) bundle.getSerializable("scenes");
    }

    public static ArrayList<HashMap<String, String>> extractDeviceList(Bundle bundle) {
        return (ArrayList) bundle.getSerializable("devices");
    }

    public static ApplicationInfo findApplicationInfo(String str, PackageManager packageManager) {
        try {
            // GET_META_DATA so the returned info carries the package's metadata; null when the
            // package is not found.
            return packageManager.getApplicationInfo(str, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public static String extractDescriptionText(MetaPair metaPair) {
        return (String) metaPair.first;
    }

    public static Boolean isSupportedFeatureFromBundle(Bundle bundle) {
        // An absent key reads as false.
        return Boolean.valueOf(bundle.getBoolean("is_supported_feature", false));
    }

    public static Boolean isKitSupportedFromBundle(Bundle bundle) {
        // getInt returns 0 for an absent key, so a bundle without "visibility" also reads as
        // supported.
        return Boolean.valueOf(bundle.getInt("visibility") == 0);
    }

    public static Boolean isTestModeFromBundle(Bundle bundle) {
        return Boolean.valueOf(bundle.getBoolean("debug_mode"));
    }

    private ApplicationInfo getApplicationInfo(Context context, String str) {
        // PackageManager is obtained through StKitValueSteps; an empty result or an unknown
        // package gives null, which isStPlatformInstalled reads as not installed.
        return (ApplicationInfo) StKitValueSteps.<PackageManager>map(23, Optional.of(context))
                .map(packageManager -> findApplicationInfo(str, packageManager)).orElse(null);
    }

    @Override
    public void close() {
        this.statusLogger.close();
        Log.i(TAG, "close() done");
    }

    public boolean enableTestMode() {
        // The install check comes first, so no provider call is made when the platform is missing;
        // no reply or an empty conversion gives false.
        return isStPlatformInstalled() && ((Boolean) StKitValueSteps.map(7, Optional.ofNullable(callProvider(APP_DATA_URI, "enable_test_mode", null))).orElse(Boolean.FALSE)).booleanValue();
    }

    public String getDescriptionText(String str, int quantity) {
        // Null when getUIMetaInfo finds no usable metadata.
        return (String) Optional.ofNullable(getUIMetaInfo(str, quantity)).map(DataIF::extractDescriptionText).orElse(null);
    }

    public ArrayList<HashMap<String, String>> getDeviceList() {
        // Without the platform, or with no reply, a new empty ArrayList is returned, so callers
        // never receive null from here.
        return isStPlatformInstalled() ? (ArrayList) StKitValueSteps.map(8, Optional.ofNullable(callProvider(APP_DATA_URI, "get_device_list", this.context.getPackageName()))).orElse(new ArrayList()) : new ArrayList<>();
    }

    public ArrayList<HashMap<String, String>> getSceneList() {
        return isStPlatformInstalled() ? (ArrayList) StKitValueSteps.map(9, Optional.ofNullable(callProvider(APP_DATA_URI, "get_scene_list", this.context.getPackageName()))).orElse(new ArrayList()) : new ArrayList<>();
    }

    @SuppressLint("NewApi")
    public long getStPlatformVersionCode() {
        if (isStPlatformInstalled()) {
            // Two StKitValueSteps conversions derive the version from the PackageManager; if
            // either yields nothing the result is 0.
            return ((Long) StKitValueSteps.map(24, StKitValueSteps.map(6, Optional.of(this.context.getPackageManager()))).orElse(Long.valueOf(0L))).longValue();
        }
        return 0L;
    }

    public MetaPair getUIMetaInfo(String str, int quantity) {
        Bundle bundle = callProvider(APP_DATA_URI, "get_description_for_device_type", str);
        if (bundle == null) {
            return null;
        }
        // Newer platform versions provide a plural description resource
        boolean usePlural = getStPlatformVersionCode() >= 120000000L;
        int i2 = bundle.getInt(usePlural ? "descriptionResId2" : "descriptionResId");
        int i3 = bundle.getInt("iconResId");
        // Missing ids read as 0, so both ids must be present and positive before any resource
        // lookup.
        if (i2 <= 0 || i3 <= 0) {
            return null;
        }
        try {
            // Resources are taken from the platform package, while the drawable is themed with
            // this app's theme.
            Resources resourcesForApplication = this.context.getPackageManager().getResourcesForApplication(ST_PLATFORM_PKG_NAME);
            return new MetaPair(usePlural ? resourcesForApplication.getQuantityString(i2, quantity) : resourcesForApplication.getString(i2), resourcesForApplication.getDrawable(i3, this.context.getTheme()));
        } catch (Resources.NotFoundException | PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public boolean isKitSupported() {
        return isStPlatformInstalled() && ((Boolean) StKitValueSteps.map(3, Optional.ofNullable(callProvider(APP_DATA_URI, "st_platform_visibility", null))).orElse(Boolean.FALSE)).booleanValue();
    }

    public boolean isStPlatformInstalled() {
        return getApplicationInfo(this.context, ST_PLATFORM_PKG_NAME) != null;
    }

    public boolean isSupportedFeature(int feature) {
        // The feature number travels as its decimal string in the provider's argument.
        return isStPlatformInstalled() && ((Boolean) StKitValueSteps.map(4, Optional.ofNullable(callProvider(APP_DATA_URI, "is_supported_feature", Integer.toString(feature)))).orElse(Boolean.FALSE)).booleanValue();
    }

    public Bundle queryCatalog(String str) {
        // Never returns null: no reply gives an empty Bundle.
        return (Bundle) Optional.ofNullable(callProvider(APP_DATA_URI, "get_catalog", str)).orElse(new Bundle());
    }

    public Bundle queryUserInfo() {
        return (Bundle) Optional.ofNullable(callProvider(APP_DATA_URI, "get_user_info", null)).orElse(new Bundle());
    }
}
