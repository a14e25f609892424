/*
 * Hosts a countdown widget, with the real clock read in UTC, and checks what it shows before and
 * after an event is picked. An update for an id no widget has leaves the view untouched. The pick
 * screen, opened as from the widget's button, starts the event picker, and its result makes the
 * widget count down to the chosen event. Storing a past event directly and sending the midnight
 * broadcast then redraws it as days ago.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.android.calendar.agenda.AgendaPickActivity;
import com.android.calendar.widget.configuration.CountdownPickActivity;
import com.android.calendar.widget.countdown.CountdownWidgetProvider;
import com.android.calendar.widget.countdown.data.CountdownSettings;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CountdownWidgetProviderTest {
    // The widgets read the wall clock (real time here): 07:00 UTC of today.
    private static final long NOW = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 7 * 3_600_000L;
    private static final long DAY = 86_400_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;

    @Before
    public void setUp() {
        // NOW is rounded on UTC day boundaries, so the default zone is set to match before
        // anything reads the date.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
    }

    @After
    public void removeWidgets() {
        host.removeAll(new CountdownWidgetProvider());
    }

    private void update(int id) {
        // Sends the update broadcast straight to a fresh provider instance, naming one widget id.
        new CountdownWidgetProvider().onReceive(host.app,
                new Intent("com.samsung.android.calendar.ACTION_COUNTDOWN_WIDGET_UPDATE")
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    @Test
    public void pickedEventShowsDaysLeftAndAnUnknownIdChangesNothing() throws Exception {
        long cal = host.calendar();
        // NOW is 07:00 UTC of today, so this event starts exactly five days on and the next one
        // exactly two days back.
        host.event(cal, "Launch", NOW + 5 * DAY, NOW + 5 * DAY + 3_600_000L);
        host.event(cal, "Review", NOW - 2 * DAY, NOW - 2 * DAY + 3_600_000L);
        int id = host.add(new CountdownWidgetProvider());
        View empty = host.await(id, null);
        assertTrue(WidgetHost.texts(empty).toString(), WidgetHost.texts(empty).contains("Tap to pick an event"));

        // id + 7 is an id the host never bound; the very same view object staying in place shows
        // the update changed nothing.
        update(id + 7);
        assertEquals(empty, host.shadow.getViewFor(id));

        // the widget's button opens the pick screen, which opens the event picker; the picked event is kept
        CountdownPickActivity pick = Robolectric.buildActivity(CountdownPickActivity.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("launch_from_button", true)).setup().get();
        ShadowActivity.IntentForResult picker = null;
        // Polls for up to 2 s (100 × 20 ms), draining the main looper each round, since the picker
        // may be started only after queued main-thread work.
        for (int i = 0; i < 100 && picker == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            picker = Shadows.shadowOf(pick).getNextStartedActivityForResult();
        }
        assertEquals(AgendaPickActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Event id 1 is Launch, the first event inserted, and the start time matches its DTSTART.
        Shadows.shadowOf(pick).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("eventIds", new long[] {1}).putExtra("startMillis", NOW + 5 * DAY));
        assertTrue(pick.isFinishing());
        List<String> texts = WidgetHost.texts(host.await(id, empty));
        assertTrue(texts.toString(), texts.contains("Launch") && texts.contains("5 days left"));

        CountdownSettings settings = new CountdownSettings(host.app, id);
        // Event id 2 is Review, the event two days back.
        settings.setItem(1, 2, -1);
        settings.save();
        View before = host.shadow.getViewFor(id);
        // The broadcast names no widget id, yet the widget shown here must be redrawn with the new
        // item.
        new CountdownWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED"));
        texts = WidgetHost.texts(host.await(id, before));
        assertTrue(texts.toString(), texts.contains("Review") && texts.contains("2 days ago"));
    }
}
