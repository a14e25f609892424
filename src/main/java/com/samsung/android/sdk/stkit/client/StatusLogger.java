/*
 * Reads the app's manifest meta-data entry "smartthings_config" to find an XML resource and takes
 * the first smartthings_config element's store type, holder name and key. It then picks a reader
 * that turns that holder/key pair into a Bundle holding an "isEnabled" boolean. The constructor
 * runs prepare and then notifyStatus. notifyStatus and close run the reader on a new single-thread
 * executor and pass the Bundle to the transmitter given to the constructor. prepare fills metaPair
 * and statusResultBuilder, which the reader needs; if prepare finds no usable config they stay
 * null and nothing is sent.
 */
package com.samsung.android.sdk.stkit.client;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.xmlpull.v1.XmlPullParser;

import v1.MetaPair;

class StatusLogger implements Closeable {

    private static final String TAG = "StatusLogger";
    private static final String SMARTTHINGS_CONFIG = "smartthings_config";
    /**
     * Maps (holder name, key) to the status Bundle; null when no config was parsed or the
     * data_store_type matched no reader.
     */
    BiFunction<String, String, Bundle> statusResultBuilder;
    Consumer<Bundle> statusTransmitter;
    /**
     * Holds the holder_name and key_name attributes as read from the XML; a missing attribute
     * leaves its value null.
     */
    MetaPair metaPair;

    private static final String IS_ENABLED = "isEnabled";
    private final Context context;

    public StatusLogger(Context context, Consumer<Bundle> statusTransmitter) {
        // Keeps the application-wide context rather than the caller's context, since preferences
        // and content providers are read from it later on another thread.
        this.context = context.getApplicationContext();
        this.statusTransmitter = statusTransmitter;

        // Must come before notifyStatus, because runActualLogger returns without sending until
        // metaPair and the builder are set.
        prepare(this.context);

        notifyStatus();
    }

    public Runnable getActualLogger() {
        return this::runActualLogger;
    }

    private void runActualLogger() {
        // Nothing is sent when no reader matched the store type, or when either XML attribute was
        // missing or empty.
        if (statusResultBuilder == null || metaPair == null || TextUtils.isEmpty(metaPair.holderName) || TextUtils.isEmpty(metaPair.keyName)) {
            return;
        }
        Log.d(TAG, "notifyStatus()");
        // Runs on the executor's thread, so the transmitter is called off the caller's thread.
        statusTransmitter.accept(statusResultBuilder.apply(metaPair.holderName, metaPair.keyName));
    }

    public void notifyStatus() {
        // Each call gets its own executor; shutdown right after submit still lets the submitted
        // task finish and then ends the thread. Two quick calls are therefore not ordered against
        // each other.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(getActualLogger());
        executor.shutdown();
    }

    public void prepare(Context context) {
        // A null ApplicationInfo yields resource id 0, and getXmlPullParser then returns null,
        // ending prepare early.
        ApplicationInfo applicationInfo = getApplicationInfo(context, context.getPackageName());
        int metaXmlResId = getMetaXmlResId(applicationInfo);
        XmlPullParser xmlPullParser = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            xmlPullParser = getXmlPullParser(applicationInfo, packageManager, metaXmlResId);
            if (xmlPullParser == null) {
                return;
            }
            // Only the first smartthings_config element is used.
            for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals(SMARTTHINGS_CONFIG)) {
                    String type = xmlPullParser.getAttributeValue(null, "data_store_type");
                    String dataHolder = xmlPullParser.getAttributeValue(null, "holder_name");
                    String key = xmlPullParser.getAttributeValue(null, "key_name");
                    Log.d(TAG, "DataHolder = " + dataHolder + ", Key = " + key);
                    this.metaPair = new MetaPair(dataHolder, key);
                    // If data_store_type is absent, switching on the null string throws; the catch
                    // below swallows it, leaving metaPair set but the builder null, so nothing is
                    // sent.
                    this.statusResultBuilder = makeStatusResultBuilder(type);
                    return;
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Only an XmlResourceParser has close; this releases the resource parser on every exit
            // path, including the early return inside the loop.
            if (xmlPullParser instanceof XmlResourceParser) {
                ((XmlResourceParser) xmlPullParser).close();
            }
        }
    }

    public @Nullable XmlPullParser getXmlPullParser(ApplicationInfo applicationInfo, PackageManager packageManager, int xmlResId) {
        // Resource id 0 is the "no meta-data entry" value from getMetaXmlResId.
        if (xmlResId <= 0 || applicationInfo == null) {
            return null;
        }
        // Yields null when the package manager is null or the app's resources can't be found.
        return Optional.ofNullable(packageManager)
                .map(pm -> getResourcesFor(applicationInfo, pm))
                .map(res -> res.getXml(xmlResId))
                .orElse(null);
    }

    private static @Nullable Resources getResourcesFor(ApplicationInfo application, PackageManager pm) {
        try {
            return pm.getResourcesForApplication(application);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getMetaXmlResId(ApplicationInfo applicationInfo) {
        // metaData is null when the app declares no meta-data; 0 then stands for "absent".
        return Optional.ofNullable(applicationInfo)
                .map(app -> app.metaData)
                .map(bundle -> bundle.getInt(SMARTTHINGS_CONFIG, 0))
                .orElse(0);
    }

    public @Nullable ApplicationInfo getApplicationInfo(Context context, String packageName) {
        // Optional.of throws on a null context, unlike the ofNullable calls elsewhere.
        return Optional.of(context)
                .map(Context::getPackageManager)
                .map(pm -> findApplicationInfo(packageName, pm))
                .orElse(null);
    }

    private static @Nullable ApplicationInfo findApplicationInfo(String packageName, PackageManager pm) {
        try {
            // GET_META_DATA is needed for metaData to be filled; without it getMetaXmlResId would
            // always see 0.
            return pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public BiFunction<String, String, Bundle> makeStatusResultBuilder(String holderType) {
        // Matches exact, case-sensitive strings; any other value returns null and so disables
        // sending.
        switch (holderType) {
            case "Preferences": return this::readPreferenceStatus;
            case "Provider": return this::callProviderStatus;
            case "DB_Table": return this::queryProviderStatus;
        }
        return null;
    }

    private Bundle readPreferenceStatus(String dataHolder, String key) {
        Bundle statusBundle = new Bundle();
        // Reads the preferences file named by holder_name; a missing key gives false.
        statusBundle.putBoolean(IS_ENABLED, Optional.ofNullable(context.getSharedPreferences(dataHolder, Context.MODE_PRIVATE))
                .map(preferences -> preferences.getBoolean(key, false))
                .orElse(Boolean.FALSE));
        return statusBundle;
    }

    private Bundle callProviderStatus(String dataHolder, String key) {
        Bundle statusBundle = new Bundle();
        statusBundle.putBoolean(IS_ENABLED, Optional.ofNullable(context.getContentResolver())
                .map(resolver -> resolver.call(Uri.parse(dataHolder), key, null, null))
                .map(result -> result.getBoolean(IS_ENABLED, false))
                .orElse(Boolean.FALSE));
        return statusBundle;
    }

    private Bundle queryProviderStatus(String dataHolder, String key) {
        Bundle statusBundle = new Bundle();
        statusBundle.putBoolean(IS_ENABLED, false);

        // Queries only the column named by key and reads the first row; only the int 1 counts as
        // enabled, so 0 or 2 give false, and an empty or null cursor gives false.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(dataHolder), new String[] {key}, null, null, null)) {
            if (cursor == null || cursor.getCount() == 0) {
                return statusBundle;
            }
            cursor.moveToFirst();
            statusBundle.putBoolean(IS_ENABLED, cursor.getInt(cursor.getColumnIndex(key)) == 1);
        }
        return statusBundle;
    }

    @Override
    public void close() {
        // close releases nothing; it sends the current status once more.
        notifyStatus();
    }
}
