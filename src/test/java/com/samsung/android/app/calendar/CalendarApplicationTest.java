/*
 * Checks the application object that Robolectric builds from the manifest: what its onCreate sets
 * up, a start-up task delayed on the main looper, and how memory-trim callbacks and configuration
 * changes act on shared caches. Tests reach the caches through their singletons, CacheManager's
 * memory cache and ConfigCache.INSTANCE, which the application works on too. The start-up and trim
 * tests empty a cache first, so that only the step under test fills or empties it.
 */
package com.samsung.android.app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.Sbixby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrace;

import java.util.concurrent.TimeUnit;

import bu.ConfigCache;
import kz.BitmapMemoryCache;
import kz.CacheManager;
import xb.GlobalHolder;

@RunWith(RobolectricTestRunner.class)
public class CalendarApplicationTest {

    @Test
    public void appStartsFromTheManifest() {
        // Robolectric has already created the manifest's application and run its onCreate before
        // the test body starts.
        CalendarApplication app = (CalendarApplication) RuntimeEnvironment.getApplication();
        // onCreate has run: the device configuration is published and every voice action has its handler.
        assertNotNull(GlobalHolder.getInstance());
        for (String action : new String[]{"FindEvents", "AddEvent", "EditEvent", "DeleteEvent",
                "GetPermissionSettings", "SynchronizeCalendar", "ViewCalendar", "OpenEventPage",
                "ShareEvent", "Dismiss", "Snooze"}) {
            // handleAction must return non-null for each of these eleven names when given an empty
            // Bundle. The name is the assertion message.
            assertNotNull(action, Sbixby.getInstance().handleAction(app, action, new Bundle()));
        }
        // Its trace sections are closed again.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertTrue(ShadowTrace.getPreviousSections().contains("APP_Application initBixby"));

        // The start-up task runs 1500 ms after onCreate on the main looper.
        ConfigCache.INSTANCE.setCachedConfig(null);
        // Advancing the main looper's clock by 1499 ms, one short of the delay, must leave the
        // cache unfilled. One more millisecond reaches 1500 and runs the task.
        ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
        assertNull(ConfigCache.INSTANCE.getCachedConfig());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertNotNull(ConfigCache.INSTANCE.getCachedConfig());
    }

    @Test
    public void lowMemoryHalvesOrClearsTheBitmapCache() {
        CalendarApplication app = (CalendarApplication) RuntimeEnvironment.getApplication();
        BitmapMemoryCache cache = (BitmapMemoryCache) CacheManager.getInstance().getMemoryCache();
        fill(cache);
        // Four equal 10x10 ARGB_8888 bitmaps make up the full size.
        int full = cache.getCurrentSize();

        // Level 15 is TRIM_MEMORY_RUNNING_CRITICAL and must leave the cache untouched.
        app.onTrimMemory(15);
        assertEquals(full, cache.getCurrentSize());

        // UI hidden: the least recently used bitmaps go until at most half the bytes remain.
        cache.get("b0");
        app.onTrimMemory(20);
        assertEquals(full / 2, cache.getCurrentSize());
        assertNotNull(cache.get("b0"));
        assertNull(cache.get("b1"));

        // Level 40, TRIM_MEMORY_BACKGROUND, empties the cache. TRIM_MEMORY_COMPLETE (80) and
        // onLowMemory are each checked on a refilled cache.
        app.onTrimMemory(40);
        assertEquals(0, cache.getCurrentSize());

        fill(cache);
        app.onTrimMemory(80);
        assertEquals(0, cache.getCurrentSize());

        fill(cache);
        app.onLowMemory();
        assertEquals(0, cache.getCurrentSize());
    }

    @Test
    public void configurationChangeDropsTheConfigCache() {
        CalendarApplication app = (CalendarApplication) RuntimeEnvironment.getApplication();
        ConfigCache.Config config = ConfigCache.INSTANCE.get();
        assertSame(config, ConfigCache.INSTANCE.getConfig());
        // A copy of the current configuration is passed, so even a change that alters nothing
        // drops the cached config, and the next get builds a new one.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertNull(ConfigCache.INSTANCE.getCachedConfig());
        assertFalse(config == ConfigCache.INSTANCE.get());
    }

    private static void fill(BitmapMemoryCache cache) {
        // Clearing first gives every refill the same starting size.
        cache.clear();
        for (int i = 0; i < 4; i++) {
            cache.put("b" + i, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }
    }
}
