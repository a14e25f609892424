/*
 * Binds a cover-screen day widget over three events at 2 hours, 5 days and 20 days from 07:00 UTC
 * today, and checks that the list keeps only the first two. A launch broadcast must start the main
 * activity on a time URI. A provider-change broadcast sent while a static flag marks the main
 * screen as just created must only set the pending flag, leaving the view and started activities
 * untouched. The static flags are reset after each test.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.android.calendar.widget.daycover.DayCoverWidgetProvider;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.TimeZone;

/** The cover screen's day widget: the events of its two weeks, and the app opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DayCoverWidgetTest {
    private static final long DAY = 86_400_000L;
    /**
     * Today rounded down to 00:00 UTC plus seven hours; a run at 18:20 UTC gives 07:00 UTC of the
     * same day.
     */
    private static final long NOW = System.currentTimeMillis() / DAY * DAY + 7 * 3_600_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;
    private int id;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
        long cal = host.calendar();
        host.event(cal, "Standup", NOW + 2 * 3_600_000L, NOW + 3 * 3_600_000L);
        host.event(cal, "Review", NOW + 5 * DAY, NOW + 5 * DAY + 3_600_000L);
        // Twenty days lies past the two-week window, so this event must not be listed.
        host.event(cal, "Far off", NOW + 20 * DAY, NOW + 20 * DAY + 3_600_000L);
        id = host.add(new DayCoverWidgetProvider());
    }

    @After
    public void resetFlags() {
        // These flags are static and live for the whole test process, so a value set in one test
        // would change the next.
        android.support.v4.media.session.a_2.isMainActivityJustCreated = false;
        android.support.v4.media.session.a_2.hasPendingProviderChange = false;
    }

    @Test
    public void widgetListsTheEventsOfItsTwoWeeks() throws Exception {
        List<String> texts = WidgetHost.texts(host.await(id, null));
        assertTrue(texts.toString(), texts.contains("Standup") && texts.contains("Review") && !texts.contains("Far off"));
    }

    @Test
    public void launchActionOpensTheAppOnTheDay() {
        new DayCoverWidgetProvider().onReceive(host.app,
                new Intent("com.samsung.android.calendar.ACTION_LAUNCH_APP_FROM_COVER_WIDGET").putExtra("appWidgetId", id));
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf((Application) host.app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.samsung.android.app.calendar.activity.MainActivity", started.getComponent().getClassName());
        assertTrue(started.getDataString(), started.getDataString().startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void providerChangeWhileTheMainScreenStartsOnlyMarksIt() throws Exception {
        View shown = host.await(id, null);
        android.support.v4.media.session.a_2.isMainActivityJustCreated = true;
        new DayCoverWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));
        assertTrue(android.support.v4.media.session.a_2.hasPendingProviderChange);
        // Gives any delayed redraw time to be posted; after idling, the same view object and the
        // empty start queue show that none happened.
        Thread.sleep(800);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, host.shadow.getViewFor(id));
        assertNull(Shadows.shadowOf((Application) host.app).getNextStartedActivity());
    }
}
