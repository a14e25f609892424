package com.samsung.android.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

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
        assertEquals("--", WeatherResourceApi.INSTANCE.getTempPhrase(app, 999));
        assertEquals("-3°C", WeatherResourceApi.INSTANCE.getTempPhraseOpt(app, 1, -3));
        assertEquals("40°F", WeatherResourceApi.INSTANCE.getTempPhraseOpt(app, 0, 40));
    }

    @Test
    public void iconsAndCommandsNeedTheWeatherApp() throws Exception {
        assertNull(WeatherResourceApi.INSTANCE.getIcon(app, 1, 70000, false, null));
        assertEquals(-5, WeatherCommandApi.INSTANCE.goToSetting(app, null));
        assertFalse(WeatherCommandApi.INSTANCE.refresh(app));
        // installed but signed by another key: no permission
        OutsideApps.installWeatherApp(app);
        assertEquals(-1, WeatherCommandApi.INSTANCE.goToLocations(app, null));
    }

    @Test
    public void detailIntentNamesThePlaceTheIconAndTheAnchor() {
        Intent intent = WeatherCommandApi.INSTANCE.createDetailIntent(app, "seoul", 7, 0L, Long.MAX_VALUE, WeatherAnchor.AQI);
        assertEquals(UiAction.ACTION_GO_TO_DETAIL, intent.getAction());
        assertEquals("seoul", intent.getStringExtra(Extra.LOCATION));
        assertEquals(7, intent.getIntExtra(Extra.ICON_CODE, -1));
        assertTrue(intent.getBooleanExtra(Extra.IS_DAY, false));
        assertEquals("aqi", intent.getStringExtra(Extra.ANCHOR_TYPE));
        assertTrue(WeatherCommandApi.INSTANCE.createAddCurrentIntent(app, false).hasExtra(Extra.GO_TO_DETAIL));
    }
}
