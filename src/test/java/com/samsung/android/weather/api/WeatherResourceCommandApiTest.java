/*
 * Tests the weather resource and command APIs both without and with the weather app, then steps
 * WeatherApiConfigurator.init through its results as each requirement is met in turn. Temperature
 * phrases are compared as plain strings, and commands are checked through their integer results
 * and their Intent extras. The last test also drives the older command API: its result depends on
 * a command level that WeatherInsideCache reads from shared preferences. It then rewrites the
 * favorite key in the provider's setting row.
 */
package com.samsung.android.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.weather.api.command.WeatherAnchor;
import com.samsung.android.weather.api.command.WeatherCommandApi;
import com.samsung.android.weather.api.command.impl.Extra;
import com.samsung.android.weather.api.command.impl.UiAction;
import com.samsung.android.weather.api.resource.WeatherResourceApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherResourceCommandApiTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tempPhrasesCarryTheSignAndTheUnitAndShowDashesForNoValue() {
        assertEquals("5°", WeatherResourceApi.INSTANCE.getTempPhrase(app, 5));
        assertEquals("-5°", WeatherResourceApi.INSTANCE.getTempPhrase(app, -5));
        // 999 is read as "no value" and printed as two dashes rather than as a temperature.
        assertEquals("--", WeatherResourceApi.INSTANCE.getTempPhrase(app, 999));
        // With an explicit unit, 1 adds C and 0 adds F after the signed value, for example -3
        // becomes -3°C.
        assertEquals("-3°C", WeatherResourceApi.INSTANCE.getTempPhraseOpt(app, 1, -3));
        assertEquals("40°F", WeatherResourceApi.INSTANCE.getTempPhraseOpt(app, 0, 40));
    }

    @Test
    public void iconsAndCommandsNeedTheWeatherApp() throws Exception {
        // With no weather app installed, getIcon returns null, goToSetting returns -5 and refresh
        // returns false.
        assertNull(WeatherResourceApi.INSTANCE.getIcon(app, 1, 70000, false, null));
        assertEquals(-5, WeatherCommandApi.INSTANCE.goToSetting(app, null));
        assertFalse(WeatherCommandApi.INSTANCE.refresh(app));
        // installed but signed by another key: no permission
        OutsideApps.installWeatherApp(app);
        // Once the app is present, the command returns -1, which is different from the -5 seen
        // when the app was missing.
        assertEquals(-1, WeatherCommandApi.INSTANCE.goToLocations(app, null));
    }

    @Test
    public void detailIntentNamesThePlaceTheIconAndTheAnchor() {
        // With times 0 and Long.MAX_VALUE the intent carries IS_DAY as true, and the AQI anchor is
        // written as the lowercase string aqi.
        Intent intent = WeatherCommandApi.INSTANCE.createDetailIntent(app, "seoul", 7, 0L, Long.MAX_VALUE, WeatherAnchor.AQI);
        assertEquals(UiAction.ACTION_GO_TO_DETAIL, intent.getAction());
        assertEquals("seoul", intent.getStringExtra(Extra.LOCATION));
        assertEquals(7, intent.getIntExtra(Extra.ICON_CODE, -1));
        assertTrue(intent.getBooleanExtra(Extra.IS_DAY, false));
        assertEquals("aqi", intent.getStringExtra(Extra.ANCHOR_TYPE));
        // Even when called with false, createAddCurrentIntent still adds the GO_TO_DETAIL extra.
        assertTrue(WeatherCommandApi.INSTANCE.createAddCurrentIntent(app, false).hasExtra(Extra.GO_TO_DETAIL));
    }

    @Test
    public void initChecksKeyAppPermissionAndSignatureInTurn() {
        // This app's metadata has no key yet, so init returns NOT_ALLOWED before it checks
        // anything else.
        assertEquals(WeatherApiConfigurator.NOT_ALLOWED, WeatherApiConfigurator.INSTANCE.init(app));
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        PackageInfo self = pm.getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        // The key lives in metadata named after this package plus ".weather.key". Once it is set,
        // init moves on and the next failure is the missing weather app.
        meta.putInt(app.getPackageName() + ".weather.key", 7);
        self.applicationInfo.metaData = meta;
        assertEquals(WeatherApiConfigurator.WEATHER_APP_ABSENT, WeatherApiConfigurator.INSTANCE.init(app));
        OutsideApps.installWeatherApp(app);
        // Each later step satisfies the previous check, exposing the next one: first the read
        // permission, then a signature match between this app and the weather app.
        assertEquals(WeatherApiConfigurator.HAS_NO_READ_PERMISSION, WeatherApiConfigurator.INSTANCE.init(app));
        Shadows.shadowOf(app).grantPermissions("com.samsung.android.weather.permission.READ_DANGEROUS_PROVIDER");
        assertEquals(WeatherApiConfigurator.SIG_MISMATCH, WeatherApiConfigurator.INSTANCE.init(app));
        // Giving both packages the same Signature lets init return SUCCESS and mark WeatherApiCore
        // as initialized.
        Signature key = new Signature("0102");
        self.signatures = new Signature[] {key};
        pm.getInternalMutablePackageInfo("com.sec.android.daemonapp").signatures = new Signature[] {key};
        assertEquals(WeatherApiConfigurator.SUCCESS, WeatherApiConfigurator.INSTANCE.init(app));
        assertTrue(core.WeatherApiCore.isInitialized());

        // the older command API: UI needs command level 1, then a screen that answers the action
        assertEquals(-1, com.samsung.android.weather.api.WeatherCommandApi.INSTANCE.goToSetting(app));
        // Stores a corp key equal to the metadata key 7 and a command permission of 2.
        // WeatherInsideCache.update then reads these into the command level.
        app.getSharedPreferences("CorpAppInfoStore", 0).edit()
                .putInt("corpKey", 7).putInt("commandPermission", 2).commit();
        WeatherInsideCache.INSTANCE.update(app);
        assertEquals(2, WeatherInsideCache.INSTANCE.getCommandLevel());
        // With the level now met, goToSetting fails at the next requirement and returns -2 instead
        // of -1; refresh still returns false.
        assertEquals(-2, com.samsung.android.weather.api.WeatherCommandApi.INSTANCE.goToSetting(app));
        assertFalse(com.samsung.android.weather.api.WeatherCommandApi.INSTANCE.refresh(app));
        Uri provider = Uri.parse("content://com.sec.android.daemonapp.weatherprovider");
        // Busan is stored as a place that is not current and seoul as the current place, while the
        // favorite starts out as busan.
        place(provider, "busan", 0);
        place(provider, "seoul", 1);
        ContentValues setting = new ContentValues();
        setting.put("favorite_key", "busan");
        app.getContentResolver().insert(Uri.withAppendedPath(provider, "setting"), setting);
        // setCurrentLocationToTop rewrites favorite_key in the setting row to the current place's
        // key, seoul.
        com.samsung.android.weather.api.WeatherCommandApi.INSTANCE.setCurrentLocationToTop(app);
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(provider, "setting"),
                new String[] {"favorite_key"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("seoul", c.getString(0));
        }
    }

    /**
     * Inserts a bare weather row holding only a key, the current flag and a day.
     */
    private void place(Uri provider, String key, int current) {
        ContentValues v = new ContentValues();
        v.put("location_key", key);
        v.put("is_current", current);
        v.put("day", "2026-12-17");
        app.getContentResolver().insert(Uri.withAppendedPath(provider, "weather"), v);
    }
}
