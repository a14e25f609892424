/*
 * Renders the month tile through a reflective test helper and checks that its tap points at
 * TileBridgeActivity. It then creates the bridge with and without launch extras to check what it
 * starts and whether it finishes.
 */
package com.samsung.android.app.calendar.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendar.databases.WatchCalendarProvider;
import com.samsung.android.app.calendar.view.noevent.NoEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileBridgeActivityTest {
    @Test
    public void aTapOnTheMonthTileOpensTheDayListThroughTheBridge() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(WatchCalendarProvider.class, "com.samsung.android.calendar.watch");
        // TileSteps lives in another package and request is not public, so it is reached by
        // reflection. invoke takes null as the receiver because the method is static, and the
        // returned lines are joined so they can be searched as one string.
        Class<?> steps = Class.forName("com.samsung.android.calendar.TileSteps");
        Method request = steps.getDeclaredMethod("request", Context.class, String.class);
        request.setAccessible(true);
        @SuppressWarnings("unchecked")
        String tile = String.join("\n", (List<String>) request.invoke(null, app, MonthProtoTileService.class.getName()));
        // The message argument prints the whole rendered tile when a check fails.
        assertTrue(tile, tile.contains(TileBridgeActivity.class.getName()));
        assertTrue(tile, tile.contains("TILE_LAUNCH_TARGET=0"));
        assertTrue(tile, tile.contains("MonthWidget_TapBody"));
    }

    @Test
    public void theBridgeForwardsItsExtrasToTheTargetOrOpensNothing() {
        Intent tap = new Intent().putExtra("TILE_LAUNCH_TARGET", 2).putExtra("TILE_LAUNCH_SA_EVENT_NAME", "Widget_NoEventsDay");
        TileBridgeActivity bridge = Robolectric.buildActivity(TileBridgeActivity.class, tap).create().get();
        // Target 2 leads to NoEventActivity, and the started intent still carries the target
        // extra.
        Intent started = shadowOf(bridge).getNextStartedActivity();
        assertEquals(NoEventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("TILE_LAUNCH_TARGET", -1));

        // With no extras there is no target, so the bridge starts nothing and finishes at once.
        TileBridgeActivity invalid = Robolectric.buildActivity(TileBridgeActivity.class, new Intent()).create().get();
        assertNull(shadowOf(invalid).getNextStartedActivity());
        assertTrue(invalid.isFinishing());
    }
}
